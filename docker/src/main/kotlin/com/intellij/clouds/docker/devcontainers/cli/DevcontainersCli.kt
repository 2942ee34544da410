package com.intellij.clouds.docker.devcontainers.cli

import com.intellij.clouds.docker.devcontainers.cli.agent.DockerAgentIdentityPathMapper
import com.intellij.clouds.docker.devcontainers.cli.agent.initializeDockerAgent
import com.intellij.clouds.docker.devcontainers.cli.logging.LogRecord
import com.intellij.docker.agent.devcontainers.DevcontainerBuildingFacade
import com.intellij.docker.agent.devcontainers.buildStrategy.BuildDevcontainerFromLocalDataWithMountSources
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.nio.file.Path
import kotlin.system.exitProcess

/**
 * The devcontainers CLI, run on the host of a Docker server reached over SSH:
 * `build <devcontainer.json> <sources folder>` builds the dev container there with the local engine. Every
 * line it prints is a JSON log record; the last one, at INFO, is `container <id>`.
 */
object DevcontainersCli {
  private const val WORKSPACE_PATH = "/IdeaProjects"

  @JvmStatic
  fun main(args: Array<String>) {
    // Exit code 2 means a wrong command line. It is kept apart from 1, which a failed build
    // returns after printing its ERROR record.
    if (args.size != 3 || args[0] != "build") {
      System.err.println("Usage: build <devcontainer.json> <sources folder>")
      exitProcess(2)
    }
    val exitCode = runBlocking {
      val printer = LogRecordPrinter()
      try {
        val agent = initializeDockerAgent(this)
        val strategy = BuildDevcontainerFromLocalDataWithMountSources(agent, DevcontainerBuildStrategy.LocalBuildData(Path.of(args[1]), Path.of(args[2]), true),
                                                                      WORKSPACE_PATH)
        // The printer goes into the coroutine context so that the build's messages reach stdout as
        // JSON log records.
        val devcontainer = withContext(printer) { DevcontainerBuildingFacade.buildDevcontainer(agent, strategy, DockerAgentIdentityPathMapper) }
        // The caller takes the container id from an INFO record starting with "container ", so
        // this prefix and level must not change.
        printer.print(LogRecord.Level.INFO, "container ${devcontainer.agentContainer.containerId}")
        0
      }
      catch (e: Exception) {
        // Any failure becomes one ERROR record that carries the stack trace, so stdout stays all
        // JSON. A null message falls back to toString().
        printer.print(LogRecord.Level.ERROR, e.message ?: e.toString(), e.stackTraceToString())
        1
      }
    }
    exitProcess(exitCode)
  }

  private class LogRecordPrinter : DockerMessagesPrinter {
    fun print(level: LogRecord.Level, message: String, stackTrace: String? = null) {
      println(Json.encodeToString(LogRecord.serializer(), LogRecord(level, message, stackTrace)))
      // Each record is flushed at once, so the reader on the other end of SSH sees progress as it
      // happens, not only at exit.
      System.out.flush()
    }

    override fun printInfo(info: String) = print(LogRecord.Level.INFO, info)
    override fun printWarning(warning: String) = print(LogRecord.Level.WARN, warning)
    override fun printError(error: String) = print(LogRecord.Level.ERROR, error)
    override fun printSuccess(success: String) = print(LogRecord.Level.INFO, success)
  }
}
