/*
 * Copies a file from one Windows path to another with copyStreamAsync, turning each byte count
 * into progress scaled by progressRange. Cancellation on the tracker stops the copy by throwing
 * from the per-chunk callback, and both streams close on exit.
 */
package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.impl.copyStreamAsync
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path
import java.util.concurrent.CancellationException

internal class WslHostFileAccessorUploadFromOutsideClosure2(
  private val windowsSource: Path,
  private val windowsTarget: Path,
  private val progressCallback: TransferProgressTracker?,
  private val progressRange: Double,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    windowsSource.toFile().inputStream().use {
      windowsTarget.toFile().outputStream().use { fileStream ->
        copyStreamAsync(it, fileStream) { bytesWritten ->
          if (progressCallback?.isCancelled == true) {
            // The exception is thrown from inside the callback, so copyStreamAsync unwinds and
            // both use blocks close their streams.
            throw CancellationException()
          }

          // Progress reporting failures are ignored so they don't abort the copy
          WslHostFileAccessor.logger.runCatching {
            // For example, with progressRange 0.5, 2000 bytes written reports 1000. A null tracker
            // skips both the cancellation check and reporting.
            progressCallback?.updateProgress((bytesWritten * progressRange).toLong())
          }
        }
      }
    }
  }
}
