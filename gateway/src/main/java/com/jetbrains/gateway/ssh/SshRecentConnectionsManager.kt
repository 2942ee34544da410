/*
 * Keeps a persisted list of recent SSH connections, each keyed by user name and host and holding
 * the projects opened over it with the IDE build used, stored in recentConnections.xml without
 * roaming. add and remove change the state in place. getRecentConnections rebuilds view models
 * from that state on every call, resolving each project's SSH config and dropping projects whose
 * data can't be resolved. The platform reads the state through getState and replaces it wholesale
 * through loadState.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.jetbrains.gateway.ssh.panels.RecentConnectionModel
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import java.util.Date
import java.util.concurrent.CompletableFuture

@State(
  name = "SshRecentConnectionsManager",
  storages = [Storage(value = "recentConnections.xml", roamingType = RoamingType.DISABLED)],
)
class SshRecentConnectionsManager : PersistentStateComponent<SshRecentConnectionsManager.SshRecentConnectionsState> {
  private var state = SshRecentConnectionsState()

  val recentConnections: List<RecentConnectionModel<Unit>>
    @JvmName("recentConnections") get() = getRecentConnections()

  fun getRecentConnections(): List<RecentConnectionModel<Unit>> {
    return state.connections.map {
      val username = it.userName
      val host = it.host
      val sshConfigManager = SshConfigManager.getInstance(null)
      RecentConnectionModel(
        username ?: "",
        host ?: "",
        it.projects.mapNotNull proj@{ p ->
          val projectPath = p.projectPath ?: return@proj null
          // The stored config id is tried first; if no config has that id any more, the first
          // config with the same user name and host is used, so a project survives its config
          // being recreated under a new id.
          val sshConfig =
            sshConfigManager.findConfigById(p.sshConfigId) ?: sshConfigManager.getConfigs().firstOrNull { sshConfig ->
              sshConfig.username == username && sshConfig.host == host
            }
          if (sshConfig == null) {
            LOG.warn("Failed to find ssh config. sshConfigId: '${p.sshConfigId}', username: '$username', host: '$host'")
            return@proj null
          }

          // A project is dropped when its IDE record is missing, has a product code that
          // fromProductCode does not resolve, or lacks the build number or path.
          val installedIde = p.installedIde?.let { installedIde ->
            val product = installedIde.productCode?.let { IntelliJPlatformProduct.fromProductCode(it) }
            val buildNumber = installedIde.buildNumber
            val pathToIde = installedIde.pathToIde

            if (product == null || buildNumber == null || pathToIde == null) {
              return@proj null
            }

            InstalledIde(product, buildNumber, pathToIde)
          } ?: return@proj null

          // A project saved without a date is shown with the current time.
          RecentProjectModel(projectPath, sshConfig, installedIde, p.date ?: Date())
        },
        Unit,
      )
    }

  }

  /**
   * supplyAsync without an executor runs the check on the common fork-join pool, so callers must
   * not block on the future from a thread that needs that pool.
   */
  fun hasRunningConnections(): CompletableFuture<Boolean> =
    CompletableFuture.supplyAsync(RunningConnectionsCheck<Unit>(this))

  fun add(config: SshConfig, installedIde: InstalledIde, projectPath: String) {
    LOG.info("Adding ssh connection: ssh '${generateSshConfigName(config.host, config.username, config.port)}'," +
             " project: '$projectPath', ide: $installedIde")

    // An entry is reused only when exactly one stored connection matches the config's user name
    // and host; otherwise a new one is appended.
    val existingConnection = config.getExistingConnection() ?: run {
      state.connections.add(SshRecentConnectionState(config.username, config.host))
      state.connections.last()
    }

    // An older entry with the same path, product code and build is removed before the new one goes
    // in at index 0. The list stays newest first, while the same path opened with a different
    // build remains a separate entry.
    existingConnection.projects.filter { it.projectPath == projectPath &&
                                         it.installedIde?.productCode == installedIde.product.productCode &&
                                         it.installedIde?.buildNumber == installedIde.buildNumber }.also { existingProjects ->
      existingConnection.projects.removeAll(existingProjects)
    }

    existingConnection.projects.add(0, RecentProjectState(projectPath,
                                                          config.id,
                                                          RecentProjectInstalledIde(installedIde.product.productCode, installedIde.buildNumber, installedIde.pathToIde),
                                                          Date()))
  }

  fun remove(config: SshConfig, project: String) {
    LOG.info("Removing ssh connection: ssh '${generateSshConfigName(config.host, config.username, config.port)}'," +
             " project: '${project}'")

    // Nothing changes when no single stored connection matches.
    val existingConnection = config.getExistingConnection() ?: return

    existingConnection.projects.apply {
      // Every entry for the path is removed, whatever IDE build it used; an emptied connection is
      // then dropped so no empty entries get persisted.
      removeAll(filter { it.projectPath == project })
    }
    if (existingConnection.projects.isEmpty()) {
      state.connections.remove(existingConnection)
    }
  }

  /**
   * Matching uses only user name and host, so configs differing just in port or id share one
   * entry.
   */
  private fun SshConfig.getExistingConnection(): SshRecentConnectionState? {
    return state.connections.singleOrNull { it.userName == username && it.host == host }
  }

  override fun getState() = state

  override fun loadState(state: SshRecentConnectionsState) {
    this.state = state
  }

  /**
   * Every field has a default, which gives each class the no-argument constructor that the
   * platform's XML state serialization needs.
   */
  data class SshRecentConnectionsState(var connections: MutableList<SshRecentConnectionState> = mutableListOf())

  data class SshRecentConnectionState(@NlsSafe var userName: String? = null,
                                      @NlsSafe var host: String? = null,
                                      var projects: MutableList<RecentProjectState> = mutableListOf())

  data class RecentProjectState(@NlsSafe var projectPath: String? = null,
                                var sshConfigId: String? = null,
                                var installedIde: RecentProjectInstalledIde? = null,
                                var date: Date? = null)

  data class RecentProjectInstalledIde(var productCode: String? = null, var buildNumber: String? = null, var pathToIde: String? = null)

  companion object {
    val instance: SshRecentConnectionsManager
      @JvmName("instance") get() = service()

    fun getInstance(): SshRecentConnectionsManager = service()

    val LOG: Logger = Logger.getInstance(SshRecentConnectionsManager::class.java)
  }
}
