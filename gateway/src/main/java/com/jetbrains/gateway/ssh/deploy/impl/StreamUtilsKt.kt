package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

private val logger: Logger = Logger.getInstance("com.jetbrains.gateway.ssh.deploy.impl.StreamUtilsKt")

/**
 * Copies [sourceStream] into [targetStream] on the IO dispatcher, reporting the running total of copied bytes
 * to [bytesConsumedSink]. The target stream is flushed and closed once the source is exhausted.
 */
suspend fun copyStreamAsync(sourceStream: InputStream, targetStream: OutputStream, bytesConsumedSink: (bytesConsumed: Long) -> Unit) {
  // Runs the blocking reads on IO; coroutine cancellation interrupts the thread, which only helps
  // streams that react to interruption.
  runInterruptible(Dispatchers.IO) {
    var totalBytesCopied = 0L
    val bufferSize = 64 * 1024
    val buffer = ByteArray(bufferSize)
    var bytesCopied = sourceStream.read(buffer)
    while (bytesCopied >= 0) {
      targetStream.write(buffer, 0, bytesCopied)
      totalBytesCopied += bytesCopied
      // The sink receives the running total, not the chunk size: chunks of 65536 and 1000 bytes
      // report 65536, then 66536.
      bytesConsumedSink(totalBytesCopied)
      // read returns -1 only at end of stream; a 0-byte read reports the same total again and
      // keeps looping.
      bytesCopied = sourceStream.read(buffer)
    }
    targetStream.flush()
    targetStream.close()
  }
}

suspend fun copyStreamAsync(sourceStream: InputStream, targetStream: OutputStream, progressCallback: TransferProgressTracker?) {
  copyStreamAsync(sourceStream, targetStream) { bytesConsumed ->
    if (progressCallback?.isCancelled == true) {
      // Checked before each progress report, so a cancelled tracker stops the copy after the chunk
      // just written; the target stream is then left unflushed and unclosed.
      throw CancellationException()
    }
    // failures while reporting progress are ignored so the copy goes on
    logger.runCatching {
      progressCallback?.updateProgress(bytesConsumed)
    }
  }
}
