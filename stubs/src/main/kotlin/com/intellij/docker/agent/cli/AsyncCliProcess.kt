// Stand-in for the Docker plugin's running command-line process.
package com.intellij.docker.agent.cli

import java.io.OutputStream

interface AsyncCliProcess<T> {
  suspend fun await(): T
  val isTerminated: Boolean
  fun getProcessInput(): OutputStream
  fun cancel()
}
