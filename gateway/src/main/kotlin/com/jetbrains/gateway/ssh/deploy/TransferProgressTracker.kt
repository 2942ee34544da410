package com.jetbrains.gateway.ssh.deploy

/**
 * Follows a file transfer: the bytes moved so far (and the speed, in bytes per second, where known),
 * and whether the user cancelled it.
 */
interface TransferProgressTracker {
  val isCancelled: Boolean

  /**
   * bytesLoaded is the total moved so far; speed stays 0 when unknown.
   */
  fun updateProgress(bytesLoaded: Long, speed: Long = 0)
}
