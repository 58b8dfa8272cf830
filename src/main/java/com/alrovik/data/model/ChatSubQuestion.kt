package com.alrovik.data.model

/** A ready-made question the customer can pick in a chat. */
class ChatSubQuestion {
    /**
     * The question text; null when the response leaves it out.
     */
    var question: String? = null
}
