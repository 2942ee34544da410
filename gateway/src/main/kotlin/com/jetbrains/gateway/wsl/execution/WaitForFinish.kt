/*
 * A daemon thread copies standard output into a StringWriter while the caller waits on the result
 * with a timeout. The collected text goes into the error on timeout, or into the log once the
 * reader has finished.
 */
package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import java.io.StringWriter
import java.time.Duration
import kotlin.concurrent.thread

private val FINISH_TIMEOUT: Duration = Duration.ofMinutes(10)

/**
 * Waits for a command that [description] tells of to end, reading its output meanwhile; one still running after
 * ten minutes is killed and fails.
 */
internal suspend fun waitForFinish(description: String, executionResult: CommandExecutionResultWithRawStreams) {
  val stdout = executionResult.extractStreams().stdout
  val output = StringWriter()
  val reader = thread(isDaemon = true) { runCatching { stdout.bufferedReader().use { it.copyTo(output) } } }
  if (!executionResult.await(FINISH_TIMEOUT)) {
    executionResult.kill(true)
    error("$description did not finish in $FINISH_TIMEOUT: $output")
  }
  // Joining makes sure all output has been copied before it is logged.
  reader.join()
  if (output.toString().isNotBlank()) WslHostFileAccessor.logger.info("$description: $output")
}
