// Stand-in for the Docker plugin's socket helper: reads a socket channel to its end in chunks.
@file:JvmName("SocketChannels")
package com.intellij.docker.agent.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel

/** Gives each chunk read from the channel to [consumer] until the channel's end. */
suspend fun SocketChannel.read(consumer: suspend (ByteArray) -> Unit) {
  val buffer = ByteBuffer.allocate(8192)
  while (true) {
    buffer.clear()
    val n = runInterruptible(Dispatchers.IO) { read(buffer) }
    if (n < 0) return
    if (n > 0) consumer(buffer.array().copyOf(n))
  }
}
