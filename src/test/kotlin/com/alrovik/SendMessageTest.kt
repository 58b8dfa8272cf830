/*
 * Sends chat messages through the sendMessage extension of both chat repositories, once as text
 * and once with an image file. Each send checks the returned Message and the server's messages
 * table. Both tests share one small temp file, created on first use and deleted when the JVM
 * exits. Each test ends with a refused send and confirms it stored no row.
 */
package com.alrovik

import com.alrovik.data.local.data_source.Status.ERROR
import com.alrovik.data.local.data_source.Status.SUCCESS
import com.alrovik.data.model.Message
import com.alrovik.data.network.repo.AlrovikChatRepo
import com.alrovik.data.network.repo.RestaurantChatRepo
import com.alrovik.data.network.repo.sendMessage
import com.alrovik.di.AppModule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SendMessageTest : AppTest() {
    private val api by lazy { AppModule.provideApiHelper(app) }
    /**
     * Three bytes are enough, because the tests only check that the file's name comes back as the
     * attachment.
     */
    private val image by lazy { File.createTempFile("dish", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() } }

    @Test
    fun messageToTheRestaurantAboutAnOrder() {
        val repo = RestaurantChatRepo(api)
        // A new order row gives the chat a real order id; the refused send below uses 999, for
        // which the server answers Order not found.
        val orderId = server.insert("orders", mapOf("customer_id" to 1, "restaurant_id" to 1, "order_type" to "delivery")).get("id").asString
        // A text message with a null file leaves attach null.
        val text = observeCall<Message> { repo.sendMessage(null, "1", orderId, "1", "0", "Where is my food?", "0", "1") }.last()
        assertEquals(SUCCESS to "Where is my food?", text.status to text.data!!.message)
        assertNull(text.data!!.attach)
        val photo = observeCall<Message> { repo.sendMessage(image, "1", orderId, "1", "0", null, "1", "1") }.last()
        assertEquals(SUCCESS to image.name, photo.status to photo.data!!.attach)
        // Both messages are stored under the order they were sent for.
        assertEquals(listOf(orderId, orderId), server.table("messages").map { it.get("order_id").asString })

        val refused = observeCall<Message> { repo.sendMessage(null, "1", "999", "1", "0", "Hello", "0", "1") }.last()
        assertEquals(ERROR to "Order not found", refused.status to refused.message)
        assertEquals(2, server.table("messages").size)
    }

    @Test
    fun messageToSupport() {
        val repo = AlrovikChatRepo(api)
        val text = observeCall<Message> { repo.sendMessage(null, "1", "0", "I need help", "0", "1") }.last()
        assertEquals(SUCCESS to "I need help", text.status to text.data!!.message)
        val photo = observeCall<Message> { repo.sendMessage(image, "1", "0", "See this", "1", "1") }.last()
        // The attachment keeps the file's name, and the stored row records user_id 1.
        assertEquals(image.name to "1", photo.data!!.attach to server.table("messages").last().get("user_id").asString)

        // Null text with no file is refused, and the table still holds only the two messages sent
        // above.
        val refused = observeCall<Message> { repo.sendMessage(null, "1", "0", null, "0", "1") }.last()
        assertEquals(ERROR to "Message is empty", refused.status to refused.message)
        assertEquals(2, server.table("messages").size)
    }
}
