/*
 * Downloads an IDE backend archive from one fixed link onto the remote host. It first checks for
 * the needed tools, an absolute target path and enough free space, then hands the transfer to
 * RemoteCredentials.downloadFile.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.rd.util.lifetime.Lifetime
import java.security.MessageDigest

class LinkRemoteHostDownloader(private val downloadLink: String) : RemoteHostBackendDownloader {

  override val downloadHash: String
    get() {
      val digestMethod = MessageDigest.getInstance("SHA-256")
      val digest = digestMethod.digest(downloadLink.encodeToByteArray())
      val lastPathComponent = downloadLink.split("/").last()
      // Takes 13 characters of byteArrayToHex of the link's SHA-256, then adds the last path
      // segment with ".tar.gz" removed, so a link ending in /backend.tar.gz gives "<13
      // chars>_backend".
      return byteArrayToHex(digest).substring(0, 13) + "_" + lastPathComponent.replace(".tar.gz", "")
    }

  override fun downloadTarGzOnRemote(
    lifetime: Lifetime,
    remoteCommandsExecutor: SshCommandsExecutor,
    remoteTarGzLocation: String,
    availableSpace: Long,
    progressIndicator: ProgressIndicator?
  ) {
    val remoteCredentials = remoteCommandsExecutor.rawCredentials
    check(checkRemoteDependencies(remoteCredentials)) {
      "Remote host should have (\"curl\" or \"wget\") and \"tar\" binaries"
    }
    check(remoteTarGzLocation.startsWith("/")) {
      "Download location should start with '/'. Download location: '$remoteTarGzLocation'"
    }
    val tarGzSize = remoteCredentials.getContentLength(downloadLink)
    // The length comes from getContentLength, or 1 GB when none parses; free space must exceed
    // four times it, so a 500-unit archive needs more than 2000.
    check(availableSpace > 4 * tarGzSize) {
      "Not enough space to download IDE backend. Required space: ${4 * tarGzSize}"
    }
    remoteCredentials.downloadFile(
      lifetime,
      downloadLink,
      remoteTarGzLocation,
      progressIndicator
    )
  }
}
