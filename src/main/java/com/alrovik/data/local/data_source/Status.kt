/*
 * The three states a Resource carries: succeeded, failed, or still loading.
 */
package com.alrovik.data.local.data_source

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
