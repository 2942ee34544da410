// Stand-in for the IDE platform's blocking output stream into a channel of byte chunks.
package com.intellij.platform.util.coroutines.channel

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import java.io.OutputStream

class ChannelOutputStream(private val channel: SendChannel<ByteArray>) : OutputStream() {
  override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

  override fun write(b: ByteArray, off: Int, len: Int) {
    runBlocking { channel.send(b.copyOfRange(off, off + len)) }
  }

  override fun close() {
    channel.close()
  }
}
