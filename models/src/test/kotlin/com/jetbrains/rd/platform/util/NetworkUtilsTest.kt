/*
 * Checks that closeNormal on a WebSocket whose output never reports closed, given 50 ms, sends a
 * normal close, then aborts the socket, then runs onAbort. The fake socket answers every send with
 * an already completed future and records close and abort calls in the shared calls list, which
 * the final assertion compares in order.
 */
package com.jetbrains.rd.platform.util

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.http.WebSocket
import java.nio.ByteBuffer
import java.util.concurrent.CompletableFuture
import kotlin.time.Duration.Companion.milliseconds

class NetworkUtilsTest {
  @Test
  fun `a web socket whose output is not closed in time is aborted and closeNormal returns`() {
    val calls = ArrayList<String>()
    val socket = object : WebSocket {
      private val done = CompletableFuture.completedFuture<WebSocket>(this)
      override fun sendText(data: CharSequence, last: Boolean) = done
      override fun sendBinary(data: ByteBuffer, last: Boolean) = done
      override fun sendPing(message: ByteBuffer) = done
      override fun sendPong(message: ByteBuffer) = done
      override fun sendClose(statusCode: Int, reason: String) = done.also { calls.add("close $statusCode") }
      override fun request(n: Long) {}
      override fun getSubprotocol() = ""
      // Output never reports closed, which is the "not closed in time" case the test name
      // describes.
      override fun isOutputClosed() = false
      override fun isInputClosed() = false
      override fun abort() { calls.add("abort") }
    }
    runBlocking { socket.closeNormal(50.milliseconds, onAbort = { calls.add("onAbort") }) }
    // Order matters: the normal-closure close comes first, abort second, and onAbort last.
    assertEquals(listOf("close ${WebSocket.NORMAL_CLOSURE}", "abort", "onAbort"), calls)
  }
}
