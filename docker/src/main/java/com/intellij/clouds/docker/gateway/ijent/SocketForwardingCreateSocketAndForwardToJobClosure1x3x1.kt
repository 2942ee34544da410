package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.util.read
import java.nio.channels.SocketChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

// Reads everything from the local socket and sends it into the tunnel
internal class SocketForwardingCreateSocketAndForwardToJobClosure1x3x1(
  private val channel: SocketChannel,
  private val tx: SendChannel<ByteArray>,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Each chunk read from the socket is passed to tx.send, so a full tunnel suspends reading.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    channel.read(tx::send)
  }
}
