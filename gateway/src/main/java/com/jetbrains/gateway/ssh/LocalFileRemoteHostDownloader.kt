/*
 * Supplies the backend archive from a local file and uploads it to the remote host. The cache key
 * hashes the file's contents, so equal bytes give an equal digest whatever the path. The upload
 * first checks the target path, remote unarchive support and free space. It then tries the upload
 * up to three times. downloadOrException turns each failure into a returned value, so the loop can
 * choose between retrying and rethrowing.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Futures
import com.intellij.util.io.DigestUtil
import com.jetbrains.gateway.ssh.deploy.ShellArgument

import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

import kotlin.io.path.name

class LocalFileRemoteHostDownloader(private val localArchivePath: Path) : RemoteHostBackendDownloader {

  override fun getArchiveExtension(): String {
    return getArchiveExtension(localArchivePath.fileName.toString())
  }

  override fun getDownloadHash(os: DeployTargetOS): String {
    val digest = MessageDigest.getInstance("SHA-256")
    // Reads the whole file into the digest, so hashing cost grows with the archive size.
    DigestUtil.updateContentHash(digest, localArchivePath)
    val contentDigest = digest.digest()
    val name = localArchivePath.name
    return combineHumanReadableHash(os, name, contentDigest).apply {
      Logger.getInstance(LocalFileRemoteHostDownloader::class.java)
        .info("download hash for name: $name is $this")
    }
  }

  override suspend fun downloadArchiveOnRemote(
    progressIndicator: ProgressIndicator,
    hostAccessor: HighLevelHostAccessor,
    remoteArchiveLocation: ShellArgument.RemotePath,
    availableSpace: Long
  ) {
    check(remoteArchiveLocation.isRooted) { "Download location must be rooted. Download location: '$remoteArchiveLocation'" }
    // No download tool check here, unlike the link variant: the bytes are pushed from this
    // machine, so only unarchiving matters remotely.
    hostAccessor.canUnarchive(remoteArchiveLocation).let {
      check(it.isDependencyPresent) { "Cannot unarchive IDE on the remote host: ${it.errorMessage}" }
    }
    val localArchiveSize = Files.size(localArchivePath)
    // Needs strictly more than four times the file size free; a 300 MB file needs over 1200 MB.
    check(availableSpace > 4 * localArchiveSize) {
      "Not enough space to upload IDE backend"
    }

    val uploadProgressIndicator = TransferProgressAdapter(progressIndicator, localArchiveSize)
    val retryCount = 3
    // If attempts 1 and 2 fail with ordinary errors, both are logged, and a failure on attempt 3
    // is thrown; a success at any attempt breaks out.
    for (retryUpload in 1..retryCount) {
      progressIndicator.checkCanceled()

      val downloadException = downloadOrException(hostAccessor, remoteArchiveLocation, uploadProgressIndicator)
      if (downloadException == null) break
      // Control-flow and cancellation failures are rethrown at once and never retried.
      if (downloadException is ControlFlowException || Futures.isCancellation(downloadException) || retryUpload == retryCount) {
        throw downloadException
      }
      else {
        RemoteCredentialsEx.logger.info("Uploading IDE Backend on remote host failed. Attempt $retryUpload of $retryCount", downloadException)
      }
    }
  }

  override fun toString(): String {
    return "UploadDownloader($localArchivePath)"
  }

  /**
   * Catches every Throwable, cancellation included, and returns it rather than throwing; null
   * means the upload finished.
   */
  private suspend fun downloadOrException(
    hostAccessor: HighLevelHostAccessor, remoteArchiveLocation: ShellArgument.RemotePath, uploadProgressIndicator: TransferProgressAdapter,
  ): Throwable? = try {
    hostAccessor.fileAccessor.uploadFile(localArchivePath, remoteArchiveLocation.rawValue, uploadProgressIndicator)
    null
  }
  catch (@Suppress("IncorrectCancellationExceptionHandling") t: Throwable) {
    t
  }
}
