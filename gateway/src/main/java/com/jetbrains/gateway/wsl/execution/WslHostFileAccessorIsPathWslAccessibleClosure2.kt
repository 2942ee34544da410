/*
 * Turns the result of a path-check command into a Boolean once the command has finished.
 */
package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams

internal class WslHostFileAccessorIsPathWslAccessibleClosure2(
  private val wslPath: String,
) : suspend (CommandExecutionResultWithRawStreams) -> Boolean {
  override suspend fun invoke(executionResult: CommandExecutionResultWithRawStreams): Boolean {
    waitForFinish("Check availability of path \"$wslPath\"", executionResult)

    // Exit code 0 means the path is accessible. Any other code gives false rather than an error.
    return executionResult.exitCode == 0
  }
}
