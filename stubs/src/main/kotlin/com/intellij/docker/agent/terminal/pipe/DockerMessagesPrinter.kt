// Stand-in for the Docker plugin's progress printer: carried in the coroutine context, it receives
// the messages of a build or deploy.
package com.intellij.docker.agent.terminal.pipe

import kotlin.coroutines.CoroutineContext

interface DockerMessagesPrinter : CoroutineContext.Element {
  fun printInfo(info: String)
  fun printWarning(warning: String)
  fun printError(error: String)
  fun printSuccess(success: String)

  override val key: CoroutineContext.Key<*> get() = Key

  companion object Key : CoroutineContext.Key<DockerMessagesPrinter> {
    @JvmStatic
    fun getMessagesPrinter(context: CoroutineContext): DockerMessagesPrinter? = context[Key]
  }
}
