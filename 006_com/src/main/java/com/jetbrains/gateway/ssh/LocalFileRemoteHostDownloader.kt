/*
 * Puts a backend archive on the remote host by uploading a local file through the host's file
 * accessor. Its hash is a SHA-256 of the file's content combined with the file name, so the same
 * bytes under the same name always give the same hash. downloadArchiveOnRemote first checks that
 * the path is rooted, that the unarchive tool is present and that there is enough free space. It
 * then uploads with up to UPLOAD_ATTEMPTS tries, and all tries share one progress adapter.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Futures
import com.intellij.util.io.DigestUtil
import com.intellij.util.io.size
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import java.nio.file.Path
import java.security.MessageDigest
import kotlin.io.path.name

internal class LocalFileRemoteHostDownloader(private val localArchivePath: Path) : RemoteHostBackendDownloader {

  override val archiveExtension: String
    get() = localArchivePath.fileName.toString().archiveExtension

  override fun getDownloadHash(os: DeployTargetOS): String {
    val messageDigest = MessageDigest.getInstance("SHA-256")
    // Reads the entire local file, so hashing time grows with archive size.
    DigestUtil.updateContentHash(messageDigest, localArchivePath)
    val rawBytesHash = messageDigest.digest()

    val archiveBaseName = localArchivePath.name

    return os.combineHumanReadableHash(archiveBaseName, rawBytesHash).also { hash ->
      thisLogger().info("download hash for name: $archiveBaseName is $hash")
    }
  }

  override suspend fun downloadArchiveOnRemote(progressIndicator: ProgressIndicator,
                                               hostAccessor: HighLevelHostAccessor,
                                               remoteArchiveLocation: ShellArgument.RemotePath,
                                               availableSpace: Long) {
    check(remoteArchiveLocation.isRooted) { "Download location must be rooted. Download location: '$remoteArchiveLocation'" }

    val canUnarchive = hostAccessor.canUnarchive(remoteArchiveLocation)
    check(canUnarchive.isDependencyPresent) { "Cannot unarchive IDE on the remote host: ${canUnarchive.errorMessage}" }

    val uploadSize = localArchivePath.size()
    // Requires more than four times the file size; for example, a 1 GiB archive needs over 4 GiB
    // free.
    check(availableSpace > 4 * uploadSize) { "Not enough space to upload IDE backend" }
    val progressAdapter = TransferProgressAdapter(progressIndicator, uploadSize)

    // Retry the upload; cancellation and the last failed attempt are rethrown
    for (attempt in 1..UPLOAD_ATTEMPTS) {
      // Checked before each attempt, so a cancelled operation never starts another upload.
      progressIndicator.checkCanceled()

      val exception = runCatching {
          hostAccessor.fileAccessor.uploadFile(localArchivePath, remoteArchiveLocation.rawValue, progressAdapter)
      }.exceptionOrNull() ?: break

      // Control-flow and cancellation exceptions are never retried. With 3 attempts, failures on
      // tries 1 and 2 are logged, and a failure on try 3 is thrown.
      if (exception is ControlFlowException || Futures.isCancellation(exception) || attempt == UPLOAD_ATTEMPTS) {
        throw exception
      } else {
        RemoteCredentialsEx.logger.info("Uploading IDE Backend on remote host failed. Attempt $attempt of $UPLOAD_ATTEMPTS", exception)
      }
    }
  }

  override fun toString(): String = "UploadDownloader($localArchivePath)"

}

/**
 * Total number of tries, including the first.
 */
private const val UPLOAD_ATTEMPTS = 3
