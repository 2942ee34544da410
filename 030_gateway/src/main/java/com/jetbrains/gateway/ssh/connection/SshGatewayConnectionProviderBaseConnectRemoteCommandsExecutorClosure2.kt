/*
 * Lets callers obtain an SSH commands executor lazily by invoking this suspendable function value,
 * which passes the stored credentials to SshCommandsExecutor.create.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.remote.RemoteCredentials
import com.jetbrains.gateway.ssh.SshCommandsExecutor

import kotlinx.coroutines.CoroutineScope

internal class SshGatewayConnectionProviderBaseConnectRemoteCommandsExecutorClosure2(private val credentials: RemoteCredentials)
  : suspend (CoroutineScope) -> SshCommandsExecutor {
  override suspend fun invoke(scope: CoroutineScope): SshCommandsExecutor =
    SshCommandsExecutor.create(credentials)
}
