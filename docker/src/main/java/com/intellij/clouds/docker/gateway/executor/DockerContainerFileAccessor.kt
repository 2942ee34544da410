/*
 * Moves files between the local machine and a Docker container. Every operation switches to
 * Dispatchers.IO because the container copy calls and stream reads block. Downloads copy the
 * stream from copyArchiveFromContainer into a local file or a caller's stream.
 */
package com.intellij.clouds.docker.gateway.executor

import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.util.io.await
import com.intellij.util.io.copyToAsync
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DockerContainerFileAccessor(private val container: DockerAgentContainer) : HostFileAccessor {
  override suspend fun uploadFile(sourceFile: Path, remoteTarget: String, progressCallback: TransferProgressTracker?) {
    return withContext(Dispatchers.IO) {
      container.copyFileToContainer(sourceFile, remoteTarget)
    }
  }

  override suspend fun downloadFile(remotePath: String, localTarget: Path, progressCallback: TransferProgressTracker?) {
    return withContext(Dispatchers.IO) {
      container.copyArchiveFromContainer(remotePath).await().use { inputStream ->
        val file = localTarget.toFile()
        // FileOutputStream truncates any existing file at localTarget, and use closes both streams
        // even when the copy fails.
        FileOutputStream(file).use { outputStream ->
          inputStream.copyToAsync(outputStream)
        }
      }
    }
  }

  override suspend fun downloadFileToLocalStream(remotePath: String, targetStream: OutputStream, progressCallback: TransferProgressTracker?) {
    return withContext(Dispatchers.IO) {
      // Only the container stream is closed here; targetStream stays open and belongs to the
      // caller.
      container.copyArchiveFromContainer(remotePath).await().use { inputStream ->
        inputStream.copyToAsync(targetStream)
      }
    }
  }

  override suspend fun uploadFileFromLocalStream(remoteTarget: String, sourceStream: InputStream, progressCallback: TransferProgressTracker?) {
    return withContext(Dispatchers.IO) {
      // The whole source stream is read into memory before copying, and it is not closed here.
      container.copyContentToContainer(sourceStream.readAllBytes(), remoteTarget)
    }
  }
}
