package com.jetbrains.gateway.internal

import com.intellij.openapi.util.registry.Registry

/**
 * The launcher's own registry switches (keys declared in the launcher's plugin.xml).
 */
object GatewayCoreRegistry {
  /**
   * The second arguments are the values used when a key is not defined.
   */
  val isDeployFleetEnabled: Boolean
    get() = Registry.`is`("gateway.deploy.fleet", false)

  fun isWslDeployEnabled(): Boolean = Registry.`is`("gateway.wsl.deploy", true)

  fun isBackendRestartMonitoringEnabled(): Boolean = Registry.`is`("remoteDev.ssh.backendRestartMonitoring.enabled", false)

  /**
   * By default 13 attempts, with 5 seconds between retries (see below).
   */
  fun backendRestartMonitoringRetryOnFailureAttemptsCount(): Int =
    Registry.intValue("remoteDev.ssh.backendRestartMonitoring.retryOnFailure.attempts", 13)

  fun backendRestartMonitoringDefaultRetryDelay(): Int =
    Registry.intValue("remoteDev.ssh.backendRestartMonitoring.default.retry.delay.seconds", 5)
}
