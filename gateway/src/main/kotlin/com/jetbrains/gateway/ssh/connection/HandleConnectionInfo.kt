package com.jetbrains.gateway.ssh.connection

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.ssh.HostDeployContext

/**
 * What a finished deploy gives its connection provider: the connection to show, the context it was made from and
 * the backend's status (both go into the recent projects).
 */
class HandleConnectionInfo<TContext : HostDeployContext<*>>(
  val handle: GatewayConnectionHandle,
  val context: TContext,
  val status: UnattendedHostStatus,
)
