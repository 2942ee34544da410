/*
 * Helpers for running the devcontainers CLI as a separate process. They parse a Java version from
 * either output stream and copy a running process's stdout and stderr line by line into callbacks
 * and a colored TTY sink, using a null sink when no TTY pipe exists. They also pass CLI log
 * records to the IDE logger by level and build the CLI classpath from the jars that hold its
 * module classes.
 */
package com.intellij.clouds.docker.gateway.build

import com.intellij.clouds.docker.devcontainers.cli.classpath.devcontainersCliModuleClasses
import com.intellij.clouds.docker.devcontainers.cli.logging.LogRecord
import com.intellij.docker.agent.progress.TtySink
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.PathUtil
import com.intellij.util.lang.JavaVersion
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal const val MINIMUM_REQUIRED_JAVA_VERSION = 17

/**
 * Tries stdout first, then stderr, and returns the first that JavaVersion.parse accepts; returns
 * null when both throw IllegalArgumentException.
 */
internal fun tryParseJavaVersion(stdout: String, stderr: String): JavaVersion? {
  return listOf(stdout, stderr).firstNotNullOfOrNull {
    try {
      JavaVersion.parse(it)
    }
    catch (e: IllegalArgumentException) {
      null
    }
  }
}

internal fun CoroutineScope.pipeProcessOutput(
  process: Process,
  pipe: TtySink,
  onStdoutLine: (String) -> Unit,
  onStderrLine: (String) -> Unit,
) {
  // Pipe process output to process the logs while the process continues to run
  launch(Dispatchers.IO) {
    // Each stream gets its own IO coroutine, so a blocked read on one stream cannot stall the
    // other; each loop ends when its stream closes.
    process.inputReader().lineSequence().forEach { line ->
      onStdoutLine(line)
      pipe.coloredTtyPrintln(line, TtySink.Colors.BLUE)
    }
  }
  launch(Dispatchers.IO) {
    process.errorReader().lineSequence().forEach { line ->
      onStderrLine(line)
      pipe.coloredTtyPrintln(line, TtySink.Colors.RED)
    }
  }
}

internal fun DockerTerminalPipe.WithTty?.asTtySinkOrNull(): TtySink {
  return this?.asTtySink() ?: TtySink.NULL
}

internal fun Logger.log(logRecord: LogRecord) {
  val message = buildString {
    append("[devcontainers-cli]: ")
    append(logRecord.message)
    if (logRecord.stackTrace != null) append("\n${logRecord.stackTrace}")
  }
  when (logRecord.level) {
    // ERROR is logged as a warning too, so CLI errors never reach Logger.error.
    LogRecord.Level.ERROR -> warn(message)
    LogRecord.Level.WARN -> warn(message)
    LogRecord.Level.INFO -> info(message)
    LogRecord.Level.DEBUG -> debug(message)
    LogRecord.Level.TRACE -> trace(message)
    else -> { /* no logging */
    }
  }
}

internal val devcontainersCliModuleClasspath: List<Path>
  get() = devcontainersCliModuleClasses.map { clazz ->
    Path.of(PathUtil.getJarPathForClass(clazz))
  }
