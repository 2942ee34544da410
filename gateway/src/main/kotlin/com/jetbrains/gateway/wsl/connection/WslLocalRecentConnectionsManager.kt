package com.jetbrains.gateway.wsl.connection

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.execution.wsl.WslDistributionManager
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.jetbrains.gateway.ssh.ConnectedHostStorage
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager

/**
 * The WSL distributions of the recent connections page and the projects last seen in them; kept on this machine
 * only. A distribution is known by its Microsoft id.
 */
@Service
@State(name = "WslLocalRecentConnectionsManager", storages = [Storage(value = "wslRecentConnectionsHosts.xml", roamingType = RoamingType.DISABLED)])
class WslLocalRecentConnectionsManager : LocalRecentConnectionsManager<WSLDistribution>() {
  /**
   * The key under which connected distributions are stored; changing it loses the ones already
   * saved.
   */
  private val configsStorage = ConnectedHostStorage<WSLDistribution>("gateway.wsl.connected.hosts")

  /**
   * Must name the same distribution that getConfigById returns for it, or stored entries would not
   * find their distribution.
   */
  override fun getConfigId(config: WSLDistribution): String = config.id

  /**
   * An id with no installed distribution still yields a distribution object, not null.
   */
  override fun getConfigById(id: String): WSLDistribution = WslDistributionManager.getInstance().getOrCreateDistributionByMsId(id)

  override fun generateConfigName(config: WSLDistribution): String = config.presentableName

  override fun getConfigsStorage(): ConnectedHostStorage<WSLDistribution> = configsStorage

  companion object {
    fun getInstance(): WslLocalRecentConnectionsManager = service()
  }
}
