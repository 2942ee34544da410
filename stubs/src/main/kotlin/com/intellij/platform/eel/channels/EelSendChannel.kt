// Stand-in for the platform's byte channel that an environment writes to.
package com.intellij.platform.eel.channels

import java.nio.ByteBuffer

interface EelSendChannel {
  val isClosed: Boolean

  val prefersDirectBuffers: Boolean

  @EelSendApi
  suspend fun send(src: ByteBuffer)

  suspend fun close(err: Throwable?)
}
