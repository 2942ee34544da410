/*
 * Wraps a running process as a command result. It reads liveness and exit code straight from the
 * process, waits for exit under a coroutine timeout and stops the process either gently or
 * forcibly. Its three pipes can be handed out only once.
 */
package com.jetbrains.gateway.wsl.execution

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.util.process.ProcessCloseUtil
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionStreams
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withTimeout
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class WslCommandExecutionStreams(override val lifetime: Lifetime,
                                 override val commandLine: String,
                                 private val process: Process) : CommandExecutionResultWithRawStreams {
  override val startTime: Date = Calendar.getInstance().time
  override val userData = UserDataHolderBase()

  // The streams can be taken out only once; afterwards the reference holds null.
  private val streams = lazy {
    // The process's output stream is the pipe that feeds the child's stdin, and its input stream
    // carries the child's stdout.
    val stdIn = process.outputStream
    val stdOut = process.inputStream
    val stdErr = process.errorStream

    AtomicReference(CommandExecutionStreams(
      stdout = stdOut,
      stderr = stdErr,
      stdin = stdIn
    ))
  }

  override fun isAlive(): Boolean {
    return process.isAlive
  }

  override val exitCode: Int? get() {
    // exitValue() throws while the process runs, so a running process reports null instead.
    return if (process.isAlive) {
      null
    } else {
      process.exitValue()
    }
  }

  override suspend fun await(timeout: Duration): Boolean {
    return try {
      // A timeout throws TimeoutCancellationException, which turns into false and leaves the
      // process running.
      withTimeout(timeout.toMillis()) {
        process.onExit().await()
        true
      }
    }
    catch (e: TimeoutCancellationException) {
      false
    }
  }

  override suspend fun kill(force: Boolean) {
    if (force) {
      ProcessCloseUtil.close(process)
    }
    else {
      process.destroy()
    }
  }

  override fun extractStreams(): CommandExecutionStreams {
    // getAndSet(null) is atomic, so only one caller ever gets the streams, and every later call
    // throws IllegalStateException.
    return checkNotNull(streams.value.getAndSet(null)) { "Already consumed" }
  }
}
