/*
 * Persists recent SSH connections and fits SSH configs into the generic recent-connections
 * manager, which is typed here by the config and two state classes. Each stored connection keeps
 * only an SSH config id plus its project list. The overrides turn configs into ids and ids back
 * into configs, name a config for display, and build the state objects the base class stores.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.ssh.util.generateSshConfigName

/**
 * The list is saved in recentConnections.xml with roaming disabled, and reloadable=false stops the
 * platform from reloading this component when that file changes.
 */
@State(name = "SshRecentConnectionsManager", storages = [(Storage(value = "recentConnections.xml", roamingType = RoamingType.DISABLED))], reloadable = false)
class SshRecentConnectionsManager : RemoteRecentConnectionsManager<SshConfig, SshRecentConnectionState, SshRecentConnectionsState>() {
  override fun getConfigId(config: SshConfig): String = config.id 

  // This returns null for an entry that was saved without an id, because sshConfigId defaults to
  // null.
  override fun getConfigId(connection: SshRecentConnectionState): String? = connection.sshConfigId

  // The lookup passes no project, so it searches the application-level SSH configs, and it returns
  // null when no config has this id.
  override fun getConfigById(id: String): SshConfig? = SshConfigManager.getInstance(null as Project?).findConfigById(id)

  override fun generateConfigName(config: SshConfig): @NlsSafe String {
    return generateSshConfigName(config.host, config.username, config.port)
  }

  override fun newConnectionState(configId: String, projects: MutableList<RecentProjectState>): SshRecentConnectionState =
    SshRecentConnectionState(configId, projects)

  override fun newConnectionsState(connections: MutableList<SshRecentConnectionState>): SshRecentConnectionsState =
    SshRecentConnectionsState(connections)

  companion object {
    fun getInstance(): SshRecentConnectionsManager {
      return service()
    }
  }

  // Every property has a default, which gives the no-argument constructor the state serializer
  // needs, and the fields are var so loading can fill them.
  data class SshRecentConnectionState(
    var sshConfigId: String? = null,
    override var projects: MutableList<RemoteRecentConnectionsManager.RecentProjectState> = mutableListOf()
  ) : RemoteRecentConnectionsManager.RemoteRecentConnectionState


  data class SshRecentConnectionsState(
    override var connections: MutableList<SshRecentConnectionState> = mutableListOf(),
  ) : RemoteRecentConnectionsManager.RemoteRecentConnectionsState<SshRecentConnectionState>

}
