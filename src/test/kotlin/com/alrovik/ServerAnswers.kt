package com.alrovik

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.utils.Event

/** Observes [live] as a screen would, runs [act] and waits for the first answer that is not loading. */
fun <T> AppTest.serverAnswer(live: LiveData<T>, status: (T) -> Status, act: () -> Unit): T {
    val seen = ArrayList<T>()
    live.observeForever { seen += it }
    seen.clear() // a value kept from an earlier call
    act()
    waitFor("the server's answer") { seen.any { status(it) != Status.LOADING } }
    return seen.first { status(it) != Status.LOADING }
}

fun <T> AppTest.serverAnswer(live: LiveData<Resource<T>>, act: () -> Unit = {}) = serverAnswer(live, { it.status }, act)

fun <T> AppTest.serverEvent(live: LiveData<Event<Resource<T>>>, act: () -> Unit) = serverAnswer(live, { it.peekContent().status }, act).peekContent()
