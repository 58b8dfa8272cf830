package com.alrovik.common

import android.content.Context
import android.net.ConnectivityManager

object CommonFunctions {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The parts joined into one text, leaving out the missing ones. */
    fun StringAppender(vararg parts: String?): String = parts.filterNotNull().joinToString("")
}
