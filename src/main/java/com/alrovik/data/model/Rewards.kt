package com.alrovik.data.model

/** The customer's reward points. */
class Rewards {
    /**
     * Null when the response has no points field.
     */
    var points: Int? = null
}
