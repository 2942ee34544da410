/*
 * Wraps a jstack dump request as a suspendable function value. Invoking it asks the captured
 * commands executor for a thread dump of the remote IDE at the given path, optionally tied to a
 * project path, and returns the dump text.
 */
package com.jetbrains.gateway.ssh.connection

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.gateway.ssh.SshCommandsExecutor

internal class SshGatewayConnectionProviderBaseConnectJstackDumpClosure(private val commandExecutor: SshCommandsExecutor,
                                                                        private val remoteIdePath: String,
                                                                        private val remoteProjectPath: String?)
  : suspend (ProgressCoroutineScope) -> String? {
  // A failed dump is only logged; the caller gets null instead
  override suspend fun invoke(scope: ProgressCoroutineScope): String? =
    try {
      // remoteProjectPath may be null and is passed through as it is.
      commandExecutor.getJstackDump(remoteIdePath, remoteProjectPath)
    }
    catch (t: Throwable) {
      SshGatewayConnectionProviderBase.LOG.warn("Failed to get jstack dump", t)
      null
    }
}
