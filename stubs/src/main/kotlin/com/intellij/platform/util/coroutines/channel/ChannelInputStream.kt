// Stand-in for the IDE platform's blocking input stream over a channel of byte chunks.
package com.intellij.platform.util.coroutines.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.runBlocking
import java.io.InputStream

class ChannelInputStream(private val scope: CoroutineScope, private val channel: ReceiveChannel<ByteArray>) : InputStream() {
  private var chunk = ByteArray(0)
  private var position = 0

  override fun read(): Int {
    if (!fill()) return -1
    return chunk[position++].toInt() and 0xff
  }

  override fun read(b: ByteArray, off: Int, len: Int): Int {
    if (len == 0) return 0
    if (!fill()) return -1
    val n = minOf(len, chunk.size - position)
    System.arraycopy(chunk, position, b, off, n)
    position += n
    return n
  }

  private fun fill(): Boolean {
    while (position >= chunk.size) {
      chunk = runBlocking(scope.coroutineContext) { channel.receiveCatching().getOrNull() } ?: return false
      position = 0
    }
    return true
  }

  override fun close() = channel.cancel()
}
