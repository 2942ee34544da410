package com.jetbrains.gateway.ssh

import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager

/**
 * The SSH hosts of the recent connections page and the projects last seen on them; kept on this
 * machine only.
 */
@Service
@State(name = "SshLocalRecentConnectionsManager", storages = [Storage(value = "sshRecentConnectionsHosts.xml", roamingType = RoamingType.DISABLED)])
class SshLocalRecentConnectionsManager : LocalRecentConnectionsManager<SshConfig>() {
  private val configsStorage = ConnectedHostStorage<SshConfig>("gateway.ssh.connected.hosts")

  /**
   * getConfigById later looks configs up by this id, so it must stay the same across restarts.
   */
  override fun getConfigId(config: SshConfig): String = config.id

  /**
   * Searches the application-level SSH configs, with no project; null when no config has that id
   * any more.
   */
  override fun getConfigById(id: String): SshConfig? = SshConfigManager.getInstance(null as Project?).findConfigById(id)

  /**
   * The name is made from host, user and port only.
   */
  override fun generateConfigName(config: SshConfig): String = generateSshConfigName(config.host, config.username, config.port)

  override fun getConfigsStorage(): ConnectedHostStorage<SshConfig> = configsStorage

  companion object {
    /**
     * Application-level service: one instance shared by all projects.
     */
    fun getInstance(): SshLocalRecentConnectionsManager = service()
  }
}
