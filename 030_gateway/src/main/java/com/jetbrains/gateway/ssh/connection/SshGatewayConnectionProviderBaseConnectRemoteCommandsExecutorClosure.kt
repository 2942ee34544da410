/*
 * Turns executor creation into a suspendable function value: each invocation hands the credentials
 * captured at construction to SshCommandsExecutor.create and returns the result.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.remote.RemoteCredentials
import com.jetbrains.gateway.ssh.SshCommandsExecutor

import kotlinx.coroutines.CoroutineScope

internal class SshGatewayConnectionProviderBaseConnectRemoteCommandsExecutorClosure(private val credentials: RemoteCredentials)
  : suspend (CoroutineScope) -> SshCommandsExecutor {
  override suspend fun invoke(scope: CoroutineScope): SshCommandsExecutor =
    SshCommandsExecutor.create(credentials)
}
