/*
 * Copies one stream into another in 64 KiB chunks, reporting the running byte total after each
 * chunk, then flushes and closes only the target.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import kotlinx.coroutines.CoroutineScope
import java.io.InputStream
import java.io.OutputStream

internal class SshPipeFileAccessorCompanionCopyStreamAsyncClosure4(private val sourceStream: InputStream,
                                                                  private val targetStream: OutputStream,
                                                                  private val bytesConsumedSink: (Long) -> Unit
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {

    var bytesCopied: Long = 0
    val buffer = ByteArray(65536)
    var bytes = sourceStream.read(buffer)
    while (bytes >= 0) {
      targetStream.write(buffer, 0, bytes)
      bytesCopied += bytes
      // The sink gets the cumulative total, not the chunk size: two full reads report 65536 and
      // then 131072.
      bytesConsumedSink(bytesCopied)
      bytes = sourceStream.read(buffer)
    }
    targetStream.flush()
    targetStream.close()
  }
}
