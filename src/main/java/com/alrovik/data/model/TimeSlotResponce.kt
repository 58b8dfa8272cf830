package com.alrovik.data.model

/** The order times a restaurant offers on one date. */
class TimeSlotResponce {
    /**
     * Null, not empty, when the response has no slots field.
     */
    var slots: ArrayList<String>? = null
}
