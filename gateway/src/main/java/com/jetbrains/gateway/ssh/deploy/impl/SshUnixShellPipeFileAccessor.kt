/*
 * Moves files between the local machine and a remote Unix host by running dd through the executor
 * and piping data over the process streams. The path-based methods open a local stream and
 * delegate to the stream variants. Each transfer starts dd under a fresh lifetime, collects its
 * stderr lines, copies the data, then waits for dd and requires exit code 0. Any non-cancellation
 * failure becomes a DeployException that includes the collected stderr.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.util.Futures
import com.intellij.util.io.outputStream
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.DeployException
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.HostFileAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

/**
 * Transfers files by piping them through `dd` on the remote host.
 */
class SshUnixShellPipeFileAccessor(val executor: HostCommandExecutor) : HostFileAccessor {
  override suspend fun uploadFile(sourceFile: Path, remoteTarget: String, progressCallback: TransferProgressTracker?) {
    Files.newInputStream(sourceFile).use { sourceStream ->
      return uploadFileFromLocalStream(remoteTarget, sourceStream, progressCallback)
    }
  }

  override suspend fun downloadFile(remotePath: String, localTarget: Path, progressCallback: TransferProgressTracker?) {
    localTarget.outputStream().use { targetStream ->
      return downloadFileToLocalStream(remotePath, targetStream, progressCallback)
    }
  }

  override suspend fun uploadFileFromLocalStream(remoteTarget: String,
                                                 sourceStream: InputStream,
                                                 progressCallback: TransferProgressTracker?) {
    val def = LifetimeDefinition()
    try {
      val lt = def.lifetime
      // dd with only of= writes its standard input to the remote path, so the bytes written to the
      // command's stdin become the file.
      val command = executor.executeCommand(lt, *arrayOf(ShellArgument.PlainText("dd"), ShellArgument.PlainText("of=$remoteTarget")))
      val streams = command.extractStreams()
      val (stderrLines, stderrDone) = ShellFacade.generateLinesList(lt, streams.stderr, "$remoteTarget upload stderr")
      command.userData.putUserData(ShellFacade.parsedStderrStreamKey, stderrLines to stderrDone)
      try {
        val targetStream = streams.stdin
        copyStreamAsync(sourceStream, targetStream, progressCallback)
        // Closing stdin ends dd's input; without it dd keeps waiting and the wait below would run
        // into its ten-second limit.
        targetStream.close()
        command.awaitOrKill(Duration.ofSeconds(10))
        // A null exit code, meaning no status was available after the wait, fails the same way as
        // a non-zero one.
        if (command.exitCode == null || command.exitCode != 0) {
          throw IllegalStateException("File upload failed with exit code ${command.exitCode}")
        }
      }
      catch (ex: Throwable) {
        // Cancellation is rethrown unchanged so callers do not see it as a deployment error.
        if (Futures.isCancellation(ex)) throw ex
        // The stderr lines are joined with a literal backslash-n separator, so the message stays
        // on one line.
        throw DeployException(GatewayBundle.message("ssh.deploy.file.upload.failed", remoteTarget, stderrLines.joinToString(" \\n ")), ex)
      }
    }
    finally {
      // Terminating the lifetime in finally ends everything started under it, including the
      // command and the stderr collection, on success and failure alike.
      def.terminate()
    }
  }

  override suspend fun downloadFileToLocalStream(remotePath: String,
                                                 targetStream: OutputStream,
                                                 progressCallback: TransferProgressTracker?) {
    val def = LifetimeDefinition()
    try {
      val lt = def.lifetime
      // With only if=, dd copies the remote file to its stdout, which is copied into the caller's
      // stream.
      val command = executor.executeCommand(lt, *arrayOf(ShellArgument.PlainText("dd"), ShellArgument.PlainText("if=$remotePath")))
      val streams = command.extractStreams()
      val sourceStream = streams.stdout
      val (stderrLines, stderrDone) = ShellFacade.generateLinesList(lt, streams.stderr, "$remotePath download stderr")
      command.userData.putUserData(ShellFacade.parsedStderrStreamKey, stderrLines to stderrDone)
      try {
        copyStreamAsync(sourceStream, targetStream, progressCallback)
        // No stdin close is needed here, because dd exits on its own at the end of the remote
        // file.
        command.awaitOrKill(Duration.ofSeconds(10))
        if (command.exitCode == null || command.exitCode != 0) {
          throw IllegalStateException("File download failed with exit code ${command.exitCode}")
        }
      }
      catch (ex: Throwable) {
        if (Futures.isCancellation(ex)) throw ex
        throw DeployException(GatewayBundle.message("ssh.deploy.file.download.failed", remotePath, stderrLines.joinToString(" \\n ")), ex)
      }
    }
    finally {
      def.terminate()
    }
  }

}
