// Stand-in for the platform's byte channel that an environment reads from.
package com.intellij.platform.eel.channels

import com.intellij.platform.eel.ReadResult
import java.nio.ByteBuffer

interface EelReceiveChannel {
  suspend fun receive(dst: ByteBuffer): ReadResult

  suspend fun closeForReceive()
}
