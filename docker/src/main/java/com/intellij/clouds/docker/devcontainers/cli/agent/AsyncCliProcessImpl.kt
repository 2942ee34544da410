/*
 * Wraps a started process as an asynchronous CLI call whose result is built from its exit code.
 * Cancelling destroys the process, which ends any pending wait.
 */
package com.intellij.clouds.docker.devcontainers.cli.agent

import com.intellij.docker.agent.cli.AsyncCliProcess
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

internal class AsyncCliProcessImpl<T>(
  val process: Process,
  private val description: String,
  private val resultProducer: (Int) -> T,
) : AsyncCliProcess<T> {
  override suspend fun await(): T {
    // waitFor blocks a thread, so it runs on the IO dispatcher instead of the caller's context.
    val exitCode = withContext(Dispatchers.IO) {
      process.waitFor()
    }
    return resultProducer(exitCode)
  }

  override val isTerminated: Boolean
    get() = !process.isAlive

  override fun getProcessInput(): OutputStream {
    // Bytes written to this stream go to the process's standard input.
    return process.outputStream
  }

  override fun cancel() {
    logger.info("Killing the process: $description")
    process.destroy()
  }

  companion object {
    private val logger = LoggerFactory.getLogger(AsyncCliProcessImpl::class.java)
  }
}
