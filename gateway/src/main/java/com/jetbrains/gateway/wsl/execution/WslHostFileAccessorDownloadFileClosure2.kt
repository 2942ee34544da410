/*
 * Downloads remotePath into localTarget by opening a local output stream and letting the accessor
 * write into it, with progress reporting.
 */
package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

internal class WslHostFileAccessorDownloadFileClosure2(
  private val localTarget: Path,
  private val accessor: WslHostFileAccessor,
  private val remotePath: String,
  private val progressCallback: TransferProgressTracker,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // use closes the target stream even if the download throws, and an existing file at
    // localTarget is overwritten.
    localTarget.toFile().outputStream().use { targetStream ->
      accessor.downloadFileToLocalStream(remotePath, targetStream, progressCallback)
    }
  }
}
