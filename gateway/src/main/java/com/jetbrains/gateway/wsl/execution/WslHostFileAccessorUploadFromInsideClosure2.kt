/*
 * Waits for a copy command run inside WSL to finish, and fails if that command reported an error.
 */
package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams

internal class WslHostFileAccessorUploadFromInsideClosure2(
  private val wslSourcePath: String,
  private val wslTargetPath: String,
) : suspend (CommandExecutionResultWithRawStreams) -> Unit {
  override suspend fun invoke(executionResult: CommandExecutionResultWithRawStreams) {
    waitForFinish("Copy command, source: \"$wslSourcePath\" target: \"$wslTargetPath\"", executionResult)

    // A non-zero exit code, for example 1, makes check throw IllegalStateException with that code
    // in the message.
    check(executionResult.exitCode == 0) { "Non-zero return code of copy command to \"$wslTargetPath\": ${executionResult.exitCode}." }
  }
}
