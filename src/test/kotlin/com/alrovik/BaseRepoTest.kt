package com.alrovik

import com.alrovik.data.local.data_source.Status
import com.alrovik.data.network.ApiHelper
import com.alrovik.data.network.repo.BaseRepo
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Response
import java.io.IOException

class BaseRepoTest {
    private val repo = BaseRepo(object : ApiHelper {})
    private val json = "application/json".toMediaType()

    @Test
    fun successGivesTheBody() = runBlocking {
        val result = repo.getResult { Response.success("body") }
        assertEquals(Status.SUCCESS, result.status)
        assertEquals("body", result.data)
    }

    @Test
    fun errorResponseGivesTheServersMessageAndCode() = runBlocking {
        val result = repo.getResult<String> { Response.error(422, """{"message":"Email already taken"}""".toResponseBody(json)) }
        assertEquals(Status.ERROR, result.status)
        assertEquals("Email already taken", result.message)
        assertEquals(422, result.code)
        assertNull(result.data)
        val plain = repo.getResult<String> { Response.error(500, "oops".toResponseBody(json)) }
        assertEquals(500, plain.code)
        assertEquals("Error 500 Response.error()", plain.message)
    }

    @Test
    fun failureWithoutResponseGivesItsMessageAndCodeZero() = runBlocking {
        val result = repo.getResult<String> { throw IOException("Failed to connect") }
        assertEquals(Status.ERROR, result.status)
        assertEquals("Failed to connect", result.message)
        assertEquals(0, result.code)
    }
}
