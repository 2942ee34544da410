package com.jetbrains.gateway.thinClientLink

import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo

/**
 * The connection (SSH configuration, WSL distribution, ...) a deploy goes through, to find a thin client that has the
 * deploy's project open already.
 */
class ThinClientConnectionConfig private constructor(val config: Any) {
  /**
   * The open thin client of the same connection, backend and project. A backend is known before the deploy only
   * when an installed one is run.
   */
  fun findOpenThinClient(deployData: HostDeployInputs.FullySpecified): ThinClientHandle? {
    // Only a NoDeploy target names the backend path up front. Any other target yields null, and no
    // open client is looked up.
    val idePath = (deployData.deployTarget as? DeployTargetInfo.NoDeploy)?.remoteIdePath ?: return null
    val executor = deployData.loggingCommandExecutor
    // The lookup key holds the connection type, config id, backend path and project path.
    return LinkedClientManager.getInstance().findByProjectInfo(
      ThinClientProjectInfo(executor.connectionTypeId, executor.uniqueConfigId, idePath, deployData.remoteProjectPath))
  }

  companion object {
    /** Null when no connection was chosen. */
    fun from(config: Any?): ThinClientConnectionConfig? = config?.let { ThinClientConnectionConfig(it) }
  }
}
