/*
 * Copies the file at sourcePath into a stream the caller supplies, using copyStreamAsync and
 * reporting progress to the tracker.
 */
package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.impl.copyStreamAsync
import kotlinx.coroutines.CoroutineScope
import java.io.FileInputStream
import java.io.OutputStream

internal class WslHostFileAccessorDownloadFileToLocalStreamClosure2(
  private val sourcePath: String,
  private val targetStream: OutputStream,
  private val progressCallback: TransferProgressTracker,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // This closure closes only the source stream. targetStream is not closed here, so its caller
    // has to close it.
    FileInputStream(sourcePath).use { sourceStream ->
      copyStreamAsync(sourceStream, targetStream, progressCallback)
    }
  }
}
