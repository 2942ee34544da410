/*
 * Feeds the byte counts of one SFTP transfer into a progress indicator as a running fraction, and
 * reports the indicator's cancellation back to the transfer.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.ssh.SftpProgressTracker
import java.io.File

class OneFileSftpProgressTrackerAdapter(
  private val progressIndicator: ProgressIndicator,
  private val totalBytes: Long
) : SftpProgressTracker {

  var currentBytes = 0L

  override fun isCanceled(): Boolean = progressIndicator.isCanceled

  override fun onFileCopied(file: File) {}

  override fun onFileIgnored(file: File) {}

  /**
   * The fraction is cumulative bytes over totalBytes, so 250 of 1000 gives 0.25.
   */
  override fun onBytesTransferred(count: Long) {
    currentBytes += count
    val fraction = currentBytes.toDouble() / totalBytes.toDouble()
    progressIndicator.fraction = fraction
  }
}
