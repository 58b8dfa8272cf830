package com.alrovik.data.model

/** A chat message as the server stored it (attach: the attached image's file name). */
class Message {
    var id: Int? = null
    var message: String? = null
    /**
     * Null when the server sends no attachment.
     */
    var attach: String? = null
}
