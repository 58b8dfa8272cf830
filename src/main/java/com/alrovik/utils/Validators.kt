package com.alrovik.utils

import android.util.Patterns

object Validators {
    /**
     * Whitespace-only counts as empty; for example, "  " gives true.
     */
    fun isNullOrEmpty(value: String?): Boolean = value == null || value.trim().isEmpty()

    fun isEmail(value: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()
}
