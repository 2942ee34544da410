package com.intellij.clouds.docker.gateway.executor

import com.intellij.docker.agent.remote.DockerExecResult
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionStreams
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withTimeout
import java.time.Duration
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * A command started in a container, as the deploy flow reads it. As with the engine's exec, the command runs on when
 * [lifetime] ends (a backend started in the background stays) until it ends, is killed, or the container stops.
 */
internal class DockerExecCommandResult(
  override val lifetime: Lifetime,
  override val startTime: Date,
  override val commandLine: String,
  private val process: Process,
) : CommandExecutionResultWithRawStreams {
  override val userData: UserDataHolderBase = UserDataHolderBase()
  /**
   * The streams can be taken only once. The atomic swap makes any second extractStreams fail, even
   * when it is called from another thread.
   */
  private val streams = AtomicReference(CommandExecutionStreams(process.inputStream, process.errorStream, process.outputStream))

  private fun kill() {
    // Descendants are destroyed before the process itself, so its children are not left running
    // after it.
    process.descendants().forEach { it.destroy() }
    process.destroy()
  }

  /**
   * Null while the process runs. exitValue is read only after the process has ended, when it
   * cannot throw.
   */
  override val exitCode: Int? get() = if (process.isAlive) null else process.exitValue()

  override fun isAlive(): Boolean = process.isAlive

  /**
   * false means the process was still running at the timeout. Only the wait stops; the process
   * itself is not killed.
   */
  override suspend fun await(timeout: Duration): Boolean =
    try {
      withTimeout(timeout.toMillis()) { process.onExit().await() }
      true
    }
    catch (e: TimeoutCancellationException) {
      false
    }

  override suspend fun kill(force: Boolean) {
    // A forced kill reaches only the process itself, not its descendants.
    if (force) process.destroyForcibly() else kill()
  }

  override fun extractStreams(): CommandExecutionStreams = checkNotNull(streams.getAndSet(null)) { "Already consumed" }
}

internal fun DockerExecResult.toCommandExecutionResult(lifetime: Lifetime, startTime: Date, commandLine: String): CommandExecutionResultWithRawStreams =
  DockerExecCommandResult(lifetime, startTime, commandLine, process)
