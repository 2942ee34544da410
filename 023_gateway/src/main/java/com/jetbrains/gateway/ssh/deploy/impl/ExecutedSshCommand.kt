/*
 * Wraps a running SSH exec process as a command result. Status and exit code are read live from
 * the process, waiting polls it under a timeout, and killing terminates its channel. The output
 * streams sit in a shared atomic reference and can be taken out only once.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.process.SshExecProcess
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionStreams
import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.Duration
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.time.withTimeout

class ExecutedSshCommand(
  override val lifetime: Lifetime,
  rawCommand: String,
  override val startTime: Date,
  private val streamStore: AtomicReference<CommandExecutionStreams>,
  private val process: SshExecProcess,
  ) : CommandExecutionResultWithRawStreams {
  override val commandLine = rawCommand
  override val userData = UserDataHolderBase()

  override fun extractStreams(): CommandExecutionStreams {
    // Swapping in null makes extraction one-shot, so a second call fails with "Already consumed".
    val extractedResult = streamStore.getAndSet(null)
    return checkNotNull(extractedResult) { "Already consumed" }
  }

  override val exitCode: Int?
    get() = if (process.isAlive) null else process.exitValue()

  override val isAlive: Boolean
    get() = process.isAlive

  override suspend fun await(timeout: java.time.Duration): Boolean {
    return try {
      withTimeout(timeout) {
        while (process.isAlive) {
          // Polling every 100 ms means the result can trail the real exit by up to that much.
          delay(100)
        }
      }
      true
    }
    catch (e: TimeoutCancellationException) {
      // On timeout the process keeps running; only the caller learns it did not finish.
      false
    }
  }

  override suspend fun kill(force: Boolean) {
    // The terminate call blocks, so it runs on the IO dispatcher, where cancelling the caller
    // interrupts it.
    runInterruptible(Dispatchers.IO) {
      val channel = (process.channel as ExecChannel)
      channel.terminate(force)
    }
    // A forced kill continues with a background task on the lifetime
    if (force) {
      lifetime.launchIOBackground(action = SshCommandExecutorExecuteCommandKillClosure4x3(process))
    }
  }

}
