/*
 * Uploads a local .tar.gz backend archive to a remote host over SFTP and derives a download hash
 * from the archive's content and name. Before the upload it checks that the remote has tar, that
 * the target path is absolute and that there is enough free space. Progress goes to a sub-progress
 * of the caller's indicator when one is given.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remote.RemoteCredentials
import com.intellij.remoteDev.util.createSubProgress
import com.intellij.ssh.connectionBuilder
import com.intellij.util.io.DigestUtil
import com.jetbrains.rd.util.lifetime.Lifetime

import java.io.File
import java.security.MessageDigest

class SftpRemoteHostDownloader(private val localTarGzPath: File) : RemoteHostBackendDownloader {
  /**
   * Joins the first 13 characters of byteArrayToHex over the file content's SHA-256, an
   * underscore, and the file name without '.tar.gz'; 'backend.tar.gz' gives '<13 chars>_backend'.
   */
  override val downloadHash: String get() =
    byteArrayToHex(MessageDigest.getInstance("SHA-256").apply {
      DigestUtil.updateContentHash(this, localTarGzPath.toPath())
    }.digest()).substring(0, 13) + "_" + localTarGzPath.name.replace(".tar.gz", "")


  override fun downloadTarGzOnRemote(
    lifetime: Lifetime,
    remoteCommandsExecutor: SshCommandsExecutor,
    remoteTarGzLocation: String,
    availableSpace: Long,
    progressIndicator: ProgressIndicator?,
  ) {
    val remoteCredentials: RemoteCredentials = remoteCommandsExecutor.rawCredentials
    check(remoteCredentials.hasTar) { "Remote host should have \"tar\" binary to unpack archive" }
    check(remoteTarGzLocation.startsWith("/")) { "Download location should start with '/'. Download location: '$remoteTarGzLocation'" }
    val (remoteTarGzDir, remoteTarGzName) = splitToParentAndFilename(remoteTarGzLocation)

    val localTarGzSize = localTarGzPath.length()
    // Free space must exceed four times the archive size, so a 100 MB archive needs more than 400
    // MB.
    check(availableSpace > 4 * localTarGzSize) { "Not enough space to upload IDE backend" }

    // Stays null when no indicator is passed.
    val uploadProgressIndicator = progressIndicator?.createSubProgress(1.0)?.let {
      OneFileSftpProgressTrackerAdapter(it, localTarGzSize)
    }

    remoteCredentials.connectionBuilder(progressIndicator = progressIndicator)
      .openSftpChannel()
      .let { sftpChannel ->
        sftpChannel.uploadFileOrDir(localTarGzPath, remoteTarGzDir, remoteTarGzName, uploadProgressIndicator, null, false)
      }
  }
}
