/*
 * Runs an executable on this machine. run waits for it and returns its trimmed output through
 * whichMapper, or fails with the command line, exit code and standard error when that code isn't
 * zero. start hands back the started process, whose exit code resultProducer turns into the
 * result.
 */
package com.intellij.clouds.docker.devcontainers.cli.agent

import com.intellij.docker.agent.cli.AsyncCliProcess
import com.intellij.docker.agent.cli.Cli
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/** A tool of the machine the CLI runs on. */
internal open class CliImpl(override val exePath: String, private val coroutineScope: CoroutineScope) : Cli {
  override suspend fun run(vararg args: String, whichMapper: (String) -> String): String {
    val process = withContext(Dispatchers.IO) { ProcessBuilder(listOf(exePath) + args).start() }
    val (output, error) = withContext(Dispatchers.IO) {
      // Standard error drains concurrently, so a process that fills that pipe can't block while
      // standard output is still being read.
      val errorText = async { process.errorStream.readAllBytes().toString(Charsets.UTF_8) }
      val outputText = process.inputStream.readAllBytes().toString(Charsets.UTF_8)
      outputText to errorText.await()
    }
    val code = AsyncCliProcessImpl(process, "$exePath ${args.joinToString(" ")}") { it }.await()
    if (code != 0) error("$exePath ${args.joinToString(" ")} failed with exit code $code: ${error.trim()}")
    return whichMapper(output.trim())
  }

  override fun <T> start(vararg args: String, resultProducer: (Int) -> T): AsyncCliProcess<T> =
    AsyncCliProcessImpl(ProcessBuilder(listOf(exePath) + args).start(), "$exePath ${args.joinToString(" ")}", resultProducer)
}
