/*
 * Provides the backend archive from a URL, which the remote host fetches itself. Cache keys come
 * from SHA-256 digests of the link. There are two download paths. The suspend one goes through
 * HighLevelHostAccessor and a ShellArgument.RemotePath, and the blocking one uses the raw
 * credentials of an SshCommandsExecutor with a plain string path. Both run their precondition
 * checks before any transfer starts, so a failed check throws IllegalStateException before the
 * transfer is started.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.withFragment
import com.intellij.util.withQuery
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.rd.util.lifetime.Lifetime

import java.net.URI
import java.security.MessageDigest

class LinkRemoteHostDownloader(private val downloadLink: URI) : RemoteHostBackendDownloader {
  /**
   * Goes through URI's constructor, so a malformed link throws URISyntaxException when the object
   * is built.
   */
  constructor(downloadLink: String) : this(URI(downloadLink))

  override fun getArchiveExtension(): String {
    // Query and fragment are set to null first so only the path decides the extension; a link
    // ending 'ide.tar.gz?token=x' is judged by 'ide.tar.gz'.
    val str = downloadLink.withQuery(null).withFragment(null).toASCIIString()
    return getArchiveExtension(str)
  }

  override fun getDownloadHash(os: DeployTargetOS): String {
    val digest = MessageDigest.getInstance("SHA-256")
    // The digest covers the link without query and fragment, so links that differ only there share
    // a hash.
    val downloadLinkStr = downloadLink.withQuery(null).withFragment(null).toASCIIString()
    val link = downloadLinkStr.encodeToByteArray()
    val linkDigest = digest.digest(link)
    //provide the last chunk as the archive name
    val name = downloadLinkStr.split("/").last()
    return combineHumanReadableHash(os, name, linkDigest).apply {
      Logger.getInstance(LinkRemoteHostDownloader::class.java)
        .info("download hash for name: $name is $this")
    }
  }

  override suspend fun downloadArchiveOnRemote(
    progressIndicator: ProgressIndicator,
    hostAccessor: HighLevelHostAccessor,
    remoteArchiveLocation: ShellArgument.RemotePath,
    availableSpace: Long
  ) {
    // Each check throws IllegalStateException, in this order: rooted path, a download tool,
    // unarchive support, then space.
    check(remoteArchiveLocation.isRooted) { "Download location must be rooted. Download location: '$remoteArchiveLocation'" }

    hostAccessor.canDownload().let {
      check(it.isDependencyPresent) { "Cannot download IDE on the remote host: ${it.errorMessage}" }
    }
    hostAccessor.canUnarchive(remoteArchiveLocation).let {
      check(it.isDependencyPresent) { "Cannot unarchive IDE on the remote host: ${it.errorMessage}" }
    }
    val archiveSize = hostAccessor.getContentLength(downloadLink)
    // Strictly more than four times the archive size must be free: a 500 MB archive needs over
    // 2000 MB.
    check(availableSpace > 4 * archiveSize) {
      "Not enough space to download IDE backend. Required space: ${4 * archiveSize}"
    }

    val progressByteConsumer = TransferProgressAdapter(progressIndicator, archiveSize)
    hostAccessor.downloadFile(progressIndicator, downloadLink, remoteArchiveLocation, progressByteConsumer)
  }

  override fun toString(): String {
    return "LinkDownloader($downloadLink)"
  }

  /**
   * Unlike getDownloadHash, this hashes the full link, including query and fragment, and takes no
   * OS. It keeps the first 13 hex digits plus the last path part with '.tar.gz' removed, so
   * '.../backend.tar.gz' gives '<13 hex digits>_backend'.
   */
  override val downloadHash: String
    get() {
      val digestMethod = MessageDigest.getInstance("SHA-256")
      val digest = digestMethod.digest(downloadLink.toString().encodeToByteArray())
      val lastPathComponent = downloadLink.toString().split("/").last()
      return byteArrayToHex(digest).substring(0, 13) + "_" + lastPathComponent.replace(".tar.gz", "")
    }

  /**
   * Blocking variant: the target is a plain string that must start with '/', and the dependency
   * check, size lookup and download all go through the executor's raw credentials.
   */
  override fun downloadTarGzOnRemote(
    lifetime: Lifetime,
    remoteCommandsExecutor: SshCommandsExecutor,
    remoteTarGzLocation: String,
    availableSpace: Long,
    progressIndicator: ProgressIndicator?
  ) {
    val remoteCredentials = remoteCommandsExecutor.rawCredentials
    check(remoteCredentials.checkRemoteDependencies()) {
      "Remote host should have (\"curl\" or \"wget\") and \"tar\" binaries"
    }
    check(remoteTarGzLocation.startsWith("/")) {
      "Download location should start with '/'. Download location: '$remoteTarGzLocation'"
    }
    val tarGzSize = remoteCredentials.getContentLength(downloadLink.toString())
    // Same fourfold space rule as downloadArchiveOnRemote.
    check(availableSpace > 4 * tarGzSize) {
      "Not enough space to download IDE backend. Required space: ${4 * tarGzSize}"
    }
    remoteCredentials.downloadFile(
      lifetime,
      downloadLink.toString(),
      remoteTarGzLocation,
      progressIndicator
    )
  }
}
