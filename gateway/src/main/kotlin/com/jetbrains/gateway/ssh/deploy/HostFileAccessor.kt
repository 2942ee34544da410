package com.jetbrains.gateway.ssh.deploy

import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path

/**
 * Moves files between this machine and a host.
 */
interface HostFileAccessor {
  /**
   * A tracker such as TransferProgressAdapter may be passed to show progress; it is optional on
   * all four transfers.
   */
  suspend fun uploadFile(sourceFile: Path, remoteTarget: String, progressCallback: TransferProgressTracker? = null)

  suspend fun downloadFile(remotePath: String, localTarget: Path, progressCallback: TransferProgressTracker? = null)

  suspend fun uploadFileFromLocalStream(remoteTarget: String, sourceStream: InputStream, progressCallback: TransferProgressTracker? = null)

  suspend fun downloadFileToLocalStream(remotePath: String, targetStream: OutputStream, progressCallback: TransferProgressTracker? = null)
}
