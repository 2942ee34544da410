package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker

/**
 * Shows the bytes of a transfer of [totalBytes] as the fraction of [progressIndicator].
 */
class TransferProgressAdapter(private val progressIndicator: ProgressIndicator, private val totalBytes: Long) : TransferProgressTracker {
  override val isCancelled: Boolean
    get() = progressIndicator.isCanceled

  override fun updateProgress(bytesLoaded: Long, speed: Long) {
    // A zero or negative total leaves the fraction untouched; the clamp keeps an overshoot at 1.0,
    // e.g. 150 of 100 bytes.
    if (totalBytes > 0) progressIndicator.fraction = (bytesLoaded.toDouble() / totalBytes).coerceIn(0.0, 1.0)
  }
}
