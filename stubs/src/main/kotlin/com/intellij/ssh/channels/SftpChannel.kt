// Stand-in for the IDE platform's SFTP channel: file transfers through sshj's SFTP client.
package com.intellij.ssh.channels

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.ssh.SftpChannelNoSuchFileException
import com.intellij.ssh.SftpProgressTracker
import com.intellij.ssh.SshException
import net.schmizz.sshj.common.StreamCopier
import net.schmizz.sshj.sftp.Response
import net.schmizz.sshj.sftp.SFTPClient
import net.schmizz.sshj.sftp.SFTPException
import net.schmizz.sshj.xfer.FileSystemFile
import net.schmizz.sshj.xfer.TransferListener
import java.io.Closeable
import java.io.File
import java.io.FileFilter
import java.io.IOException

class SftpChannel(private val sftp: SFTPClient) : Closeable {
  /** Uploads [file] (a file or a folder) to [remoteName] inside [remoteDir] (or to the path [remoteName] when [remoteDir] is empty). */
  fun uploadFileOrDir(file: File, remoteDir: String, remoteName: String, progressTracker: SftpProgressTracker?,
                      filter: FileFilter?, preserveTimestamps: Boolean) {
    val target = if (remoteDir.isEmpty()) remoteName else remoteDir.trimEnd('/') + "/" + remoteName
    transfer(progressTracker) {
      val transfer = sftp.fileTransfer
      transfer.preserveAttributes = preserveTimestamps
      transfer.uploadFilter = filter?.let { f -> net.schmizz.sshj.xfer.LocalFileFilter { f.accept((it as FileSystemFile).file) } }
      transfer.upload(FileSystemFile(file), target)
      progressTracker?.onFileCopied(file)
    }
  }

  fun downloadFileOrDir(remotePath: String, localPath: String) {
    transfer(null) {
      sftp.fileTransfer.preserveAttributes = false
      sftp.fileTransfer.download(remotePath, FileSystemFile(localPath))
    }
  }

  fun exists(remotePath: String): Boolean = sftp.statExistence(remotePath) != null

  fun home(): String = sftp.canonicalize(".")

  /** The entries of the folder [remotePath]: their names and whether each is a folder. */
  fun ls(remotePath: String): List<Pair<String, Boolean>> = sftp.ls(remotePath).map { it.name to it.isDirectory }

  private fun transfer(progressTracker: SftpProgressTracker?, action: () -> Unit) {
    sftp.fileTransfer.transferListener = Listener(progressTracker)
    try {
      action()
    }
    catch (e: SFTPException) {
      if (e.statusCode == Response.StatusCode.NO_SUCH_FILE) throw SftpChannelNoSuchFileException(e.message, e)
      throw SshException(e.toString(), e)
    }
    catch (e: IOException) {
      throw SshException(e.toString(), e)
    }
  }

  private class Listener(private val tracker: SftpProgressTracker?) : TransferListener {
    override fun directory(name: String): TransferListener = this

    override fun file(name: String, size: Long): StreamCopier.Listener {
      var reported = 0L
      return StreamCopier.Listener { transferred ->
        if (tracker?.isCanceled() == true) throw ProcessCanceledException()
        tracker?.onBytesTransferred(transferred - reported)
        reported = transferred
      }
    }
  }

  override fun close() {
    runCatching { sftp.close() }
  }
}
