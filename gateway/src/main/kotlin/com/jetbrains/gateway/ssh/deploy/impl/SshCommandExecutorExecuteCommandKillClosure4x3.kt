package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.ssh.channels.ExecChannel
import com.intellij.ssh.process.SshExecProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After a forced terminate the channel is closed a second later, bound to the command's lifetime.
 */
internal class SshCommandExecutorExecuteCommandKillClosure4x3(private val process: SshExecProcess) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Gives the process one second to end after terminate before its channel is closed.
    delay(1000)
    (process.channel as ExecChannel).close()
  }
}
