/*
 * Moves files between this machine and a remote host over SFTP, opening a fresh channel per
 * transfer on the IO dispatcher and closing it afterwards. The stream methods wrap the file-based
 * upload and download. Their temp file is deleted in a finally block even when the transfer fails.
 * Only uploads report progress, through an adapter around the caller's tracker.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.ssh.SftpProgressTracker
import com.intellij.ssh.channels.SftpChannel
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.OptionalSftpChannelProvider
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [HostFileAccessor] that transfers files over an SFTP channel.
 * Stream transfers are staged through a local temporary file.
 */
class SshSftpFileAccessor(private val sftpChannelProvider: OptionalSftpChannelProvider) : HostFileAccessor {
  init {
    // Fails at construction if SFTP is unavailable. Opening can still return null later, which is
    // checked again when a channel is opened.
    if (!sftpChannelProvider.isSftpAvailable()) {
      throw IllegalStateException("SFTP channel isn't available")
    }
  }

  override suspend fun uploadFile(sourceFile: Path, remoteTarget: String, progressCallback: TransferProgressTracker?) {
    withSftpChannel { channel: SftpChannel ->
      channel.uploadFileOrDir(sourceFile.toFile(), "",
        remoteTarget, progressCallback?.let { ProgressAdapter(it) }, null, false)
    }
  }

  override suspend fun downloadFile(remotePath: String, localTarget: Path, progressCallback: TransferProgressTracker?) {
    // The progress callback is not passed on, so downloads report no progress.
    withSftpChannel { channel: SftpChannel ->
      channel.downloadFileOrDir(remotePath, localTarget.toString())
    }
  }

  override suspend fun downloadFileToLocalStream(remotePath: String, targetStream: OutputStream, progressCallback: TransferProgressTracker?) {
    withContext(Dispatchers.IO) {
      val tempFile = FileUtilRt.createTempFile("sftptmp", null)
      try {
        // The whole remote file lands on disk before any byte reaches the target stream. The
        // target stream is left open for the caller.
        downloadFile(remotePath, tempFile.toPath(), progressCallback)
        tempFile.inputStream().use {
          it.copyTo(targetStream)
        }
      } finally {
        tempFile.delete()
      }
    }
  }

  override suspend fun uploadFileFromLocalStream(remoteTarget: String, sourceStream: InputStream, progressCallback: TransferProgressTracker?) {
    withContext(Dispatchers.IO) {
      val tempFile = FileUtilRt.createTempFile("sftptmp", null)
      try {
        tempFile.outputStream().use {
          sourceStream.copyTo(it)
        }
        // The upload starts only after `use` has flushed and closed the temp file, so the complete
        // data is sent.
        uploadFile(tempFile.toPath(), remoteTarget, progressCallback)
      }
      finally {
        tempFile.delete()
      }
    }
  }

  private suspend fun <T> withSftpChannel(block: suspend (SftpChannel) -> T): T {
    return withContext(Dispatchers.IO) {
      val channel = sftpChannelProvider.openSftpChannel() ?: throw IllegalStateException("SFTP channel isn't available")
      // `use` closes the channel even when the block throws.
      channel.use {
        block(channel)
      }
    }
  }

  private class ProgressAdapter(private val delegate: TransferProgressTracker): SftpProgressTracker {
    /**
     * The SFTP layer polls this to abort, mirroring the delegate's cancel flag.
     */
    override fun isCanceled(): Boolean = delegate.isCancelled

    override fun onFileCopied(file: File) {
    }

    override fun onBytesTransferred(count: Long) {
      delegate.updateProgress(count);
    }

  }
}
