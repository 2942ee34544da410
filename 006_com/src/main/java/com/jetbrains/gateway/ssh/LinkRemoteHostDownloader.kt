/*
 * Gets a backend archive onto a remote host by having the host fetch it from a URL. The cache hash
 * comes from the URL text, not the archive bytes, combined with the URL's last path segment
 * through the target OS. downloadArchiveOnRemote checks the remote host before it starts the
 * download: the path must be rooted, the download and unarchive tools must be present, and there
 * must be enough free space. Progress is reported through a TransferProgressAdapter.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import java.net.URI
import java.security.MessageDigest

internal class LinkRemoteHostDownloader(private val downloadLink: URI) : RemoteHostBackendDownloader {

  override val archiveExtension: String
    get() = downloadLink.toASCIIString().archiveExtension

  /**
   * The hash identifies the link only, so two different archives served from the same URL get the
   * same hash.
   */
  override fun getDownloadHash(os: DeployTargetOS): String {
    val messageDigest = MessageDigest.getInstance("SHA-256")
    val rawString = downloadLink.toASCIIString()

    messageDigest.update(rawString.encodeToByteArray())
    val rawBytesHash = messageDigest.digest()

    // The name is the text after the last slash, including any query string; a URL ending in "/"
    // gives an empty name.
    val archiveBaseName = rawString.split("/").last()

    return os.combineHumanReadableHash(archiveBaseName, rawBytesHash).also { hash ->
      thisLogger().info("download hash for name: $archiveBaseName is $hash")
    }
  }

  override suspend fun downloadArchiveOnRemote(progressIndicator: ProgressIndicator,
                                               hostAccessor: HighLevelHostAccessor,
                                               remoteArchiveLocation: ShellArgument.RemotePath,
                                               availableSpace: Long) {
    // Each check throws IllegalStateException before any download starts on the host.
    check(remoteArchiveLocation.isRooted) { "Download location must be rooted. Download location: '$remoteArchiveLocation'" }

    val canDownload = hostAccessor.canDownload()
    check(canDownload.isDependencyPresent) { "Cannot download IDE on the remote host: ${canDownload.errorMessage}" }

    val canUnarchive = hostAccessor.canUnarchive(remoteArchiveLocation)
    check(canUnarchive.isDependencyPresent) { "Cannot unarchive IDE on the remote host: ${canUnarchive.errorMessage}" }

    val downloadSize = hostAccessor.getContentLength(downloadLink)
    // Free space must be strictly more than four times the reported length; for example, a 500 MB
    // archive needs over 2000 MB available.
    check(availableSpace > 4 * downloadSize) { "Not enough space to download IDE backend. Required space: ${4 * downloadSize}" }

    val progressAdapter = TransferProgressAdapter(progressIndicator, downloadSize.toLong())
    hostAccessor.downloadFile(progressIndicator, downloadLink, remoteArchiveLocation, progressAdapter)
  }

  override fun toString(): String = "LinkDownloader($downloadLink)"
}
