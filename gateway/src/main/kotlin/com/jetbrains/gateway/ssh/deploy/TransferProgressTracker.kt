package com.jetbrains.gateway.ssh.deploy

/**
 * Follows a file transfer: the bytes moved so far, and whether the user cancelled it.
 */
interface TransferProgressTracker {
  val isCancelled: Boolean

  fun updateProgress(bytesTransferred: Long)
}
