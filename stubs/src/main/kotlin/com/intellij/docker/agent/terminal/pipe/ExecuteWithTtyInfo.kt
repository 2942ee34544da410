// Stand-in for the Docker plugin's step reporting: the step's title goes to the messages printer of the
// coroutine context, if there is one, before the step runs.
@file:JvmName("ExecuteWithTtyInfo")
package com.intellij.docker.agent.terminal.pipe

import kotlinx.coroutines.currentCoroutineContext

suspend fun <T> executeWithTtyInfoIfPossible(info: String, block: suspend () -> T): T {
  DockerMessagesPrinter.getMessagesPrinter(currentCoroutineContext())?.printInfo(info)
  return block()
}
