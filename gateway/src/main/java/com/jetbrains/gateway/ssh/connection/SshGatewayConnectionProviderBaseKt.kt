/*
 * Resolves a remote IDE's logs directory in two executor queries: first the product code of the
 * IDE at the given path, then the logs path for that product and project.
 */
@file:JvmName("SshGatewayConnectionProviderBaseKt")

package com.jetbrains.gateway.ssh.connection

import com.jetbrains.gateway.ssh.SshCommandsExecutor

internal fun getLogsDirPath(remoteCommandsExecutor: SshCommandsExecutor, remoteIdePath: String, remoteProjectPath: String): String {
  val productCode = remoteCommandsExecutor.getProductCode(remoteIdePath)
  return remoteCommandsExecutor.getLogsDirPath(remoteProjectPath, productCode)
}
