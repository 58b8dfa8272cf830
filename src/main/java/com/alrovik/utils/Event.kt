package com.alrovik.utils

/** A value that an observer takes once (a one-off result), while it can still be peeked at. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /**
     * Null content and an already-handled event both return null, so callers cannot tell them
     * apart.
     */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else {
        hasBeenHandled = true
        content
    }

    fun peekContent(): T = content
}
