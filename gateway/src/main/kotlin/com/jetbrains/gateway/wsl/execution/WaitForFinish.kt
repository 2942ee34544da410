package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import java.time.Duration

private val FINISH_TIMEOUT: Duration = Duration.ofMinutes(10)

/**
 * Waits for a command that [description] tells of to end, reading its output meanwhile; one still running after
 * ten minutes is killed and fails.
 */
internal suspend fun waitForFinish(description: String, executionResult: CommandExecutionResultWithRawStreams) {
  // Read to the end before waiting: output nobody reads can fill the pipe and stall the command.
  val output = executionResult.extractStreams().stdout.bufferedReader().readText()
  if (!executionResult.await(FINISH_TIMEOUT)) {
    executionResult.kill(true)
    error("$description did not finish in $FINISH_TIMEOUT: $output")
  }
  // Whitespace-only output is not logged.
  if (output.isNotBlank()) WslHostFileAccessor.logger.info("$description: $output")
}
