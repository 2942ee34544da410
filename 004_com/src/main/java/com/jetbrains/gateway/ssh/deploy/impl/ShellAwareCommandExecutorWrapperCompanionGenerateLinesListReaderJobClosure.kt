/*
 * Run as a coroutine body, it splits the stream into lines with a Scanner and appends each line,
 * in order, to the viewable list, so subscribers see output as it arrives.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.jetbrains.rd.util.reactive.ViewableList
import kotlinx.coroutines.CoroutineScope

import java.io.InputStream
import java.util.Scanner

internal class ShellAwareCommandExecutorWrapperCompanionGenerateLinesListReaderJobClosure(
  private val stream: InputStream,
  private val debugString: String,
  private val list: ViewableList<String>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val scanner = Scanner(stream)
    while (true) {
      // Blocks while waiting for input and returns false at end of stream, which ends the loop.
      if (!scanner.hasNextLine()) break
      val line = scanner.nextLine()
      if (ShellAwareCommandExecutorWrapper.logger.isTraceEnabled) {
        ShellAwareCommandExecutorWrapper.logger.trace("$debugString: $line")
      }
      list.add(line)
    }
  }
}
