/*
 * A fun interface, so a lambda taking the position and item can serve as the listener.
 */
package com.alrovik.interfaces

fun interface RecyclerViewItemClickListener {
    fun onItemClick(position: Int, data: Any?)
}
