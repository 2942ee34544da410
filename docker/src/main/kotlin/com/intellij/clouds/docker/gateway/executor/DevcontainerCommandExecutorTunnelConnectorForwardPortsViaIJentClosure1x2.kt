package com.intellij.clouds.docker.gateway.executor

import kotlinx.coroutines.Job

/** Stops forwarding the port: the local listener is closed with the job. */
internal class DevcontainerCommandExecutorTunnelConnectorForwardPortsViaIJentClosure1x2(private val portForwardingJob: Job) : () -> Unit {
  override fun invoke() {
    // Returns at once; cancel does not wait for the forwarding to stop.
    portForwardingJob.cancel()
  }
}
