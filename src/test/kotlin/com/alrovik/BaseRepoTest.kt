/*
 * Checks that BaseRepo.getResult turns a call with no HTTP response into an error resource. The
 * server is stopped before the request, so the result must carry a non-empty message and code 0.
 */
package com.alrovik

import com.alrovik.data.local.data_source.Status
import com.alrovik.data.network.repo.BaseRepo
import com.alrovik.di.AppModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BaseRepoTest : AppTest() {
    private val api by lazy { AppModule.provideApiHelper(app) }
    private val repo by lazy { BaseRepo(api) }

    @Test
    fun failureWithoutResponseGivesItsMessageAndCodeZero() = runBlocking {
        server.shutdown()
        val result = repo.getResult { api.callGetUserProfile("1") }
        assertEquals(Status.ERROR, result.status)
        assertEquals(true, result.message!!.isNotEmpty())
        assertEquals(0, result.code)
    }
}
