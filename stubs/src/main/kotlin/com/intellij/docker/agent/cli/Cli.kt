// Stand-in for the Docker plugin's command-line tool: runs the tool with arguments and maps its output.
package com.intellij.docker.agent.cli

interface Cli {
  val exePath: String

  /** Runs the tool with [args] and gives its trimmed stdout through [whichMapper]; a non-zero exit fails. */
  suspend fun run(vararg args: String, whichMapper: (String) -> String = { it }): String

  /** Starts the tool with [args]; [resultProducer] turns the exit code into the result. */
  fun <T> start(vararg args: String, resultProducer: (Int) -> T): AsyncCliProcess<T>
}
