package com.alrovik.utils

import android.content.Context

/** Key of the bearer token in the session map. */
const val AUTH_TOKEN = "auth_token"

/** The signed-in session kept on the device. */
class SessionManager(context: Context) {
    private val preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    /**
     * The map is never null; a missing token shows as a null value under AUTH_TOKEN.
     */
    fun retrieveUserSession(): HashMap<String, String?>? = hashMapOf(AUTH_TOKEN to preferences.getString(AUTH_TOKEN, null))
}
