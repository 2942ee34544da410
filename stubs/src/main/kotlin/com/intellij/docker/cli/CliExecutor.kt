// Stand-in for the Docker plugin's command-line tool runner: runs a tool of this machine.
package com.intellij.docker.cli

import com.intellij.docker.agent.cli.AsyncCliProcess
import com.intellij.docker.agent.cli.Cli
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.processTools.getResultStdout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.OutputStream

open class CliExecutor(override val exePath: String) : Cli {
  open fun createProcess(commandLine: GeneralCommandLine): Process = commandLine.createProcess()

  override suspend fun run(vararg args: String, whichMapper: (String) -> String): String {
    val process = withContext(Dispatchers.IO) { createProcess(GeneralCommandLine(exePath, *args)) }
    return whichMapper(process.getResultStdout().getOrThrow().toString(Charsets.UTF_8).trim())
  }

  override fun <T> start(vararg args: String, resultProducer: (Int) -> T): AsyncCliProcess<T> {
    val process = createProcess(GeneralCommandLine(exePath, *args))
    return object : AsyncCliProcess<T> {
      override suspend fun await(): T = resultProducer(withContext(Dispatchers.IO) { process.waitFor() })
      override val isTerminated: Boolean get() = !process.isAlive
      override fun getProcessInput(): OutputStream = process.outputStream
      override fun cancel() = process.destroy()
    }
  }
}
