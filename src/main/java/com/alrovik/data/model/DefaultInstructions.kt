package com.alrovik.data.model

/** An instruction a customer can pick at checkout (e.g. "Leave at the door"). */
class DefaultInstructions {
    var id: Int? = null
    /**
     * The text of the choice; null when the server sends none.
     */
    var instruction: String? = null
}
