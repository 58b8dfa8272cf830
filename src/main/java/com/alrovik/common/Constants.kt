/*
 * Three distinct integer codes, 101, 102 and 103, shared app-wide.
 */
package com.alrovik.common

object Constants {
    const val PERMISSION_CODE_LOCATION = 101
    const val CODE_NO_INTERNET = 102
    const val CODE_REFRESH = 103
}
