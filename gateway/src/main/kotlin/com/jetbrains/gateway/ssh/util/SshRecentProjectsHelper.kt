package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.ssh.LocalRecentConnectionsManager
import com.jetbrains.gateway.ssh.SshLocalRecentConnectionsManager

/**
 * Registers the host of a successful SSH deploy in the SSH recent connections.
 */
@Service
class SshRecentProjectsHelper : RemoteRecentProjectsHelper<SshConfig>() {
  override val recentConnectionsManager: LocalRecentConnectionsManager<SshConfig>
    get() = SshLocalRecentConnectionsManager.getInstance()

  override val customDeployPrefix: String = "ssh"

  override fun getConfigId(config: SshConfig): String = config.id

  /**
   * The cast picks the getInstance overload that takes a Project. A config removed since the
   * deploy gives null.
   */
  override fun findConfigById(deployInfo: DeployInfo): SshConfig? =
    SshConfigManager.getInstance(null as Project?).findConfigById(deployInfo.configId)

  companion object {
    // An application service: every caller gets the same instance.
    fun getInstance(): SshRecentProjectsHelper = service()
  }
}
