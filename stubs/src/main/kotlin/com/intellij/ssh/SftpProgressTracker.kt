// Stand-in for the IDE platform's SftpProgressTracker: progress and cancellation of an SFTP transfer.
package com.intellij.ssh

import java.io.File

interface SftpProgressTracker {
  fun isCanceled(): Boolean
  fun onFileCopied(file: File)
  fun onFileIgnored(file: File) {}
  fun onBytesTransferred(count: Long)
}
