/*
 * Streams a gzip-compressed tar archive of a remote directory into the caller's stream. The
 * command runs through the host executor inside a scoped lifetime. Its stderr lines are logged as
 * warnings while a background IO job copies stdout. A watchdog loop stops waiting once 5 seconds
 * pass with no new data.
 */
package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.startIOBackgroundAsync
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.awaitOrKill
import com.jetbrains.gateway.ssh.deploy.executeCommand
import com.jetbrains.gateway.ssh.deploy.impl.ShellAwareCommandExecutorWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.OutputStream
import java.time.Duration
import kotlinx.coroutines.delay
import org.jetbrains.annotations.NonNls

class LogDownloader(val executor: HostCommandExecutor) {
  suspend fun download(logsDir: String, outputStream: OutputStream) {
    // The stderr subscription and the copy job are tied to lt, which ends when this block exits.
    Lifetime.using { lt ->
      @NonNls val command = arrayOf("tar", "-czf", "-", "-C", logsDir, ".",)

      // Output logging is off because stdout carries raw archive bytes.
      val executionResultExtractingStreams = executor.executeCommand(lt, command, logOutput = false)
      val streams = executionResultExtractingStreams.extractStreams()

      val (err, _) = ShellAwareCommandExecutorWrapper.generateLinesList(lt, streams.stderr)

      err.advise(lt) { line ->
        @NonNls val logLine = "An error happened while trying to download application logs of gateway to $logsDir: $line"
        logger.warn(logLine)
      }

      // The copy job updates this after every chunk, and the watchdog loop reads it.
      var lastReceivedData = System.nanoTime()
      val copyJob = lt.startIOBackgroundAsync {
        val buffer = ByteArray(8192)
        while (true) {
          val read = streams.stdout.read(buffer)
          // read returns -1 at end of stream, which ends the job normally.
          if (read < 0) break
          outputStream.write(buffer, 0, read)
          lastReceivedData = System.nanoTime()
        }
      }

      // Keep waiting while data arrives; give up after 5 seconds without any
      while (copyJob.isActive && System.nanoTime() - lastReceivedData < 5_000_000_000L) {
        // Polling every 500 ms means a stall is noticed between 5 and about 5.5 seconds after the
        // last chunk.
        delay(500L)
      }

      // Still active means the loop gave up on the stall timeout rather than reaching end of
      // stream, so the command gets a 5-second limit.
      if (copyJob.isActive) {
        executionResultExtractingStreams.awaitOrKill(Duration.ofSeconds(5L))
      }
    }
  }

  companion object {
    private val logger = logger<LogDownloader>()
  }
}
