package com.alrovik

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.utils.Event
import org.junit.Assert.assertEquals

/** Observes the LiveData that [request] gives (as a screen would) until the request ends: the resources delivered, events peeked. */
fun <T> AppTest.observeCall(request: () -> LiveData<*>): List<Resource<T>> {
    val live = request()
    val seen = ArrayList<Resource<T>>()
    @Suppress("UNCHECKED_CAST")
    val observer = Observer<Any?> { seen += ((it as? Event<*>)?.peekContent() ?: it) as Resource<T> }
    @Suppress("UNCHECKED_CAST")
    (live as LiveData<Any?>).observeForever(observer)
    seen.clear() // the previous request's answer, delivered again to a new observer
    // Waits until the last delivery is neither null nor LOADING, for at most 10 s.
    waitFor("the answer") { seen.lastOrNull()?.status.let { it != null && it != Status.LOADING } }
    // The same LiveData is used again for the refused call; a leftover observer would keep
    // collecting.
    live.removeObserver(observer)
    return seen
}

/** A call with good input gives loading then success with [expected] (as [read] picks it), and with refused input loading then the server's [error] (message, code). */
fun <T> AppTest.assertCall(name: String, good: () -> LiveData<*>, read: (T) -> Any?, expected: Any?, bad: () -> LiveData<*>, error: Pair<String, Int>) {
    val answered = observeCall<T>(good)
    // Exactly two deliveries are allowed; a repeated LOADING or a second answer fails the check.
    assertEquals(name, listOf(Status.LOADING, Status.SUCCESS), answered.map { it.status })
    assertEquals(name, expected, read(answered.last().data as T))
    val refused = observeCall<T>(bad)
    assertEquals(name, listOf(Status.LOADING, Status.ERROR), refused.map { it.status })
    // Message and code are compared together as one pair.
    assertEquals(name, error, refused.last().message to refused.last().code)
}
