package com.jetbrains.gateway.wsl.connection

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.execution.wsl.WslDistributionManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.util.RemoteRecentProjectsHelper

/**
 * Registers the distribution of a successful WSL deploy in the WSL recent connections.
 */
@Service
class WslRecentProjectsHelper : RemoteRecentProjectsHelper<WSLDistribution>() {
  override val recentConnectionsManager: LocalRecentConnectionsManager<WSLDistribution>
    get() = WslLocalRecentConnectionsManager.getInstance()

  override val customDeployPrefix: String = "wsl"

  /**
   * Must agree with WslLocalRecentConnectionsManager.getConfigId, so a deploy's configId finds the
   * entry it was recorded under.
   */
  override fun getConfigId(config: WSLDistribution): String = config.id

  /**
   * configId is read as a Microsoft id; a distribution no longer installed still yields an object.
   */
  override fun findConfigById(deployInfo: DeployInfo): WSLDistribution =
    WslDistributionManager.getInstance().getOrCreateDistributionByMsId(deployInfo.configId)

  companion object {
    fun getInstance(): WslRecentProjectsHelper = service()
  }
}
