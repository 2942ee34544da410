/*
 * Wraps a failed remote command with the command text, exit code and output, so code that catches
 * it can inspect what ran and what it printed.
 */
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.stderrUntilNow
import com.jetbrains.gateway.ssh.deploy.stdoutUntilNow

/**
 * Keeps the failed command and its result so callers can inspect output.
 */
class RemoteCommandException(
  message: String,
  val command: String,
  val execResult: RemoteCredentialsExecResult
) : Exception(message) {
  /**
   * Converts a parsed-stream result into the stored form, using its exit code and the text that
   * stdoutUntilNow and stderrUntilNow return.
   */
  constructor(message: String, command: String, execResult: CommandExecutionResultWithParsedStreams) :
    this(message, command, RemoteCredentialsExecResult(execResult.exitCode, execResult.stdoutUntilNow(), execResult.stderrUntilNow()))
}
