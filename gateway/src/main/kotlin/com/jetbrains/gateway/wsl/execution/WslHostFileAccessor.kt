package com.jetbrains.gateway.wsl.execution

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.impl.copyStreamAsync
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import kotlin.io.path.outputStream

/**
 * Moves files between this machine and a WSL distribution. A file that the distribution can read is copied
 * inside it; any other is written from outside, to the distribution's file as this machine sees it.
 */
class WslHostFileAccessor(private val executor: WslHostCommandExecutor) : HostFileAccessor {
  private val distribution
    get() = executor.distribution

  override suspend fun uploadFile(sourceFile: Path, remoteTarget: String, progressCallback: TransferProgressTracker?) {
    // getWslPath is null when the distribution cannot see this file; the outside copy is used
    // then.
    val wslSource = distribution.getWslPath(sourceFile)
    // test -r runs as the distribution's user, so a file that user cannot read is written from
    // outside instead.
    if (wslSource != null && isPathWslAccessible(wslSource)) {
      uploadFromInside(wslSource, remoteTarget)
      // cp reports no progress, so the whole length is reported once, after the copy.
      progressCallback?.updateProgress(sourceFile.toFile().length())
    }
    else {
      // The target is opened through its Windows path; the stream calls block, hence the IO pool.
      withContext(Dispatchers.IO, WslHostFileAccessorUploadFromOutsideClosure2(sourceFile, distribution.getWindowsPath(remoteTarget),
                                                                               progressCallback, 1.0))
    }
  }

  override suspend fun downloadFile(remotePath: String, localTarget: Path, progressCallback: TransferProgressTracker?) {
    // A null tracker becomes NO_PROGRESS, which never cancels, so the copy needs no null checks.
    withContext(Dispatchers.IO, WslHostFileAccessorDownloadFileClosure2(localTarget, this, remotePath, progressCallback ?: NO_PROGRESS))
  }

  override suspend fun uploadFileFromLocalStream(remoteTarget: String, sourceStream: InputStream, progressCallback: TransferProgressTracker?) {
    // outputStream creates remoteTarget, or truncates it when it exists.
    copyStreamAsync(sourceStream, distribution.getWindowsPath(remoteTarget).outputStream(), progressCallback)
  }

  override suspend fun downloadFileToLocalStream(remotePath: String, targetStream: OutputStream, progressCallback: TransferProgressTracker?) {
    withContext(Dispatchers.IO, WslHostFileAccessorDownloadFileToLocalStreamClosure2(distribution.getWindowsPath(remotePath).toString(),
                                                                                     targetStream, progressCallback ?: NO_PROGRESS))
  }

  /**
   * Lifetime.using ends the lifetime when the block returns, which stops the test process if it is
   * still running.
   */
  private suspend fun isPathWslAccessible(wslPath: String): Boolean = Lifetime.using { lifetime ->
    WslHostFileAccessorIsPathWslAccessibleClosure2(wslPath).invoke(executor.execute(lifetime, listOf("test", "-r", wslPath)))
  }

  private suspend fun uploadFromInside(wslSourcePath: String, wslTargetPath: String) = Lifetime.using { lifetime ->
    WslHostFileAccessorUploadFromInsideClosure2(wslSourcePath, wslTargetPath).invoke(
      executor.execute(lifetime, listOf("cp", wslSourcePath, wslTargetPath)))
  }

  companion object {
    internal val logger = Logger.getInstance(WslHostFileAccessor::class.java)

    /**
     * Never cancelled; updates are dropped.
     */
    private val NO_PROGRESS = object : TransferProgressTracker {
      override val isCancelled: Boolean = false

      override fun updateProgress(bytesLoaded: Long, speed: Long) {}
    }
  }
}
