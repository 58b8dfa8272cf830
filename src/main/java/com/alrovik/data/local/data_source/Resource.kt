package com.alrovik.data.local.data_source

/** The state of a request: loading, its data on success, or its error message and response code. */
data class Resource<out T>(val status: Status, val data: T?, val message: String?, val code: Int = 0) {
    companion object {
        /**
         * Success always carries code 200, whatever code the response had.
         */
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, 200)

        fun <T> error(message: String, data: T?, code: Int = 0): Resource<T> = Resource(Status.ERROR, data, message, code)

        /**
         * Loading keeps code 0 and may carry earlier data to show meanwhile.
         */
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
