/*
 * Wraps a parsed command result and delegates every member to it except stdoutLines, which returns
 * the filtered output list instead.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.rd.util.reactive.ViewableList

class ShellAwareCommandExecutorWrapperExecuteCommandWithLoginShellClosure4 internal constructor(
  private val filteredOutput: ViewableList<String>,
  private val parsedResult: CommandExecutionResultWithParsedStreams,
) : CommandExecutionResultWithParsedStreams by parsedResult {

  /**
   * Returns the live list, so lines added later stay visible.
   */
  override val stdoutLines: ViewableList<String>
    get() = filteredOutput
}
