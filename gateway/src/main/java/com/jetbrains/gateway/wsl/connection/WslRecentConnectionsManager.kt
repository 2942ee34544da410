/*
 * Persists recent WSL connections and fits WSL distributions into the generic recent-connections
 * manager. A distribution is keyed by its msId, and that id is all each stored connection keeps
 * besides its projects. On lookup the id is turned back into a distribution through the WSL
 * distribution manager, and the presentable name serves as the display name.
 */
package com.jetbrains.gateway.wsl.connection

import com.intellij.execution.wsl.WSLDistribution
import com.intellij.execution.wsl.WslDistributionManager
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.gateway.ssh.RemoteRecentConnectionsManager

/**
 * The state lives in its own file, wslRecentConnections.xml, with roaming disabled, and reloadable
 * keeps its default here.
 */
@State(name = "WslRecentConnectionsManager", storages = [Storage(value = "wslRecentConnections.xml", roamingType = RoamingType.DISABLED)])
class WslRecentConnectionsManager : RemoteRecentConnectionsManager<WSLDistribution, WslRecentConnectionsManager.WslRecentConnectionState, WslRecentConnectionsManager.WslRecentConnectionsState>() {
  companion object {
    fun getInstance(): WslRecentConnectionsManager = service()
  }

  override fun generateConfigName(config: WSLDistribution): @NlsSafe String {
    return config.presentableName
  }

  override fun getConfigId(config: WSLDistribution): String = config.msId

  override fun getConfigId(connection: WslRecentConnectionState): String? = connection.wslDistributionMsId

  /**
   * The return type is non-null, so unlike the SSH lookup this never returns null for an id. The
   * result comes from getOrCreateDistributionByMsId.
   */
  override fun getConfigById(id: String): WSLDistribution = WslDistributionManager.getInstance().getOrCreateDistributionByMsId(id)

  override fun newConnectionState(configId: String, projects: MutableList<RecentProjectState>): WslRecentConnectionState =
    WslRecentConnectionState(configId, projects)

  override fun newConnectionsState(connections: MutableList<WslRecentConnectionState>): WslRecentConnectionsState =
    WslRecentConnectionsState(connections)

  /**
   * Defaults on both properties give the no-argument constructor that deserialization needs, and
   * wslDistributionMsId stays null when it is absent from the stored XML.
   */
  data class WslRecentConnectionState(var wslDistributionMsId: String? = null,
                                      override var projects: MutableList<RecentProjectState> = mutableListOf()) : RemoteRecentConnectionsManager.RemoteRecentConnectionState

  /**
   * This is the root persisted object, and its connections list starts empty when nothing has been
   * saved yet.
   */
  data class WslRecentConnectionsState(override var connections: MutableList<WslRecentConnectionState> = mutableListOf()) : RemoteRecentConnectionsManager.RemoteRecentConnectionsState<WslRecentConnectionState>
}
