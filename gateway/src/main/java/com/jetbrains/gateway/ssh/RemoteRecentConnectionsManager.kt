/*
 * Keeps an observable in-memory list of recent remote connections, each holding its projects
 * newest first, and saves it through the platform's persistent-state mechanism. loadState rebuilds
 * that list from saved state and getState flattens it back into state objects. Subclasses decide
 * how a config maps to a string id, how an id is resolved back to a config, and how state objects
 * are built. The public mutators assert the dispatch thread, and every connection lookup compares
 * the ids from getConfigId rather than the config objects.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.util.application
import com.jetbrains.gateway.ssh.panels.RecentConnectionModel
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import com.jetbrains.gateway.ssh.util.compareProjectPaths
import com.jetbrains.rd.util.reactive.ViewableList
import java.util.Date

abstract class RemoteRecentConnectionsManager<
  TConnectionConfig,
  TConnectionState : RemoteRecentConnectionsManager.RemoteRecentConnectionState,
  TConnectionsState : RemoteRecentConnectionsManager.RemoteRecentConnectionsState<TConnectionState>>
  : PersistentStateComponent<TConnectionsState> {

  companion object {
    private val LOG = logger<RemoteRecentConnectionsManager<*, *, *>>()
  }

  /**
   * In-memory entry pairing a resolved config with an observable list of its projects; index 0
   * holds the most recently added project.
   */
  data class RecentConnection<TConnectionConfig>(
    val config: TConnectionConfig,
    val projects: ViewableList<RecentProjectModel>)

  interface RemoteRecentConnectionsState<TConnectionState> {
    val connections: MutableList<TConnectionState>
  }

  interface RemoteRecentConnectionState {
    val projects: MutableList<RecentProjectState>
  }

  /**
   * Observable source of truth that add, remove, removeIDE and loadState edit in place and
   * getState serializes.
   */
  val recents = ViewableList<RecentConnection<TConnectionConfig>>()

  protected abstract fun getConfigId(config: TConnectionConfig): String

  /**
   * Returns null when the saved entry carries no usable id; such entries are dropped while
   * loading.
   */
  protected abstract fun getConfigId(connection: TConnectionState): String?

  protected abstract fun getConfigById(id: String): TConnectionConfig?

  protected abstract fun generateConfigName(config: TConnectionConfig): String

  protected abstract fun newConnectionState(configId: String,
                                            projects: MutableList<RecentProjectState>
  ): TConnectionState

  protected abstract fun newConnectionsState(connections: MutableList<TConnectionState>): TConnectionsState

  /**
   * Turns saved state into models and filters out unusable data: connections with no projects, ids
   * that are null or resolve to no config, and projects lacking a path or a complete IDE
   * description.
   */
  private fun recentConnectionModelsCreate(state: TConnectionsState) = buildList<RecentConnectionModel<TConnectionConfig>> {
    for (connection in state.connections) {
      if (connection.projects.isEmpty()) {
        continue
      }

      val configId = getConfigId(connection)

      val config = configId?.let { getConfigById(configId) }
      if (config == null) {
        LOG.warn("Failed to find a config. configId: '${configId}'")
        continue
      }

      val projects = buildList<RecentProjectModel> {
        for (project in connection.projects) {
          val projectPath = project.projectPath ?: continue
          val ide = getInstalledIde(project) ?: continue
          // A missing saved date falls back to the time of loading.
          val date = project.date ?: Date()
          add(RecentProjectModel(projectPath, ide, date))
        }
      }

      // Connections without any usable project are skipped
      if (projects.isNotEmpty()) {
        add(
          RecentConnectionModel(
            config = config,
            projects = projects
          )
        )
      }
    }
  }

  /**
   * Yields null if any IDE field is absent or the product code is not recognised, so the caller
   * skips that project instead of failing the whole load.
   */
  private fun getInstalledIde(project: RecentProjectState): InstalledIde? {
    val installedIde = project.installedIde ?: return null
    val productCode = installedIde.productCode ?: return null
    val product = IntelliJPlatformProduct.fromProductCode(productCode) ?: return null
    val buildNumber = installedIde.buildNumber ?: return null
    val pathToIde = installedIde.pathToIde ?: return null

    return InstalledIde(product, buildNumber, pathToIde)
  }

  fun add(config: TConnectionConfig, installedIde: InstalledIde, projectPath: String) {
    application.assertIsDispatchThread()

    LOG.info("Adding ssh connection: ssh '${generateConfigName(config)}', project: '${projectPath}', ide: ${installedIde}")

    // A config with no matching entry gets a new one appended, and last() returns that new entry.
    val connection = this.getExistingConnection(config) ?: run {
      this.recents.add(RecentConnection(
        config = config,
        projects = ViewableList()
      ))
      this.recents.last()
    }

    // filter returns a separate list, so removing matches does not change the list being iterated.
    // A project counts as the same if its path matches by compareProjectPaths and its IDE install
    // path is equal.
    connection.projects
              .filter { compareProjectPaths(it.projectPath, projectPath) && it.ideVersion.pathToIde == installedIde.pathToIde }
              .forEach { connection.projects.remove(it) } // Don't allow duplicates

    // Re-adding keeps one entry per match and moves it to the front. For example, if the match was
    // at index 2, it is removed there and a fresh entry with the current date goes in at index 0.
    connection.projects.add(0, RecentProjectModel(projectPath, installedIde, Date()))
  }

  fun remove(config: TConnectionConfig) {
    application.assertIsDispatchThread()

    LOG.info("Removing a connection: '${generateConfigName(config)}'")

    val predicate = RemoteRecentConnectionsManagerRemoveClosure(config)
    this.recents.removeIf { predicate(it) }
  }

  fun remove(config: TConnectionConfig, recentProject: RecentProjectModel) {
    application.assertIsDispatchThread()

    LOG.info("Removing a connection: '${generateConfigName(config)}', project: '${recentProject.projectPath}'")

    // Unlike add, this only edits a connection that already exists.
    val recentConnection = getExistingConnection(config) ?: return

    recentConnection.projects.removeAll(
      recentConnection.projects
        .filter {
          // Matching here uses plain path equality plus product code and build number, not the IDE
          // install path used by add.
          it.projectPath == recentProject.projectPath
          && it.ideVersion.product.productCode == recentProject.ideVersion.product.productCode
          && it.ideVersion.buildNumber == recentProject.ideVersion.buildNumber
        }
    )

    // A connection left without projects is removed completely, so no empty entry remains.
    if (recentConnection.projects.isEmpty()) {
      remove(config)
    }
  }

  fun removeIDE(config: TConnectionConfig, idePath: String, linkToIDE: String) {
    application.assertIsDispatchThread()

    val recentConnection = getExistingConnection(config) ?: return

    recentConnection.projects.removeAll(
      recentConnection.projects
        .filter {
          // Drops every project whose IDE install path equals either given path, whatever its
          // project path.
          it.ideVersion.pathToIde == idePath || it.ideVersion.pathToIde == linkToIDE
        }
    )

    // Same cleanup as in remove: an emptied connection is removed by comparing config ids.
    if (recentConnection.projects.isEmpty()) {
      val configId = getConfigId(config)
      recents.removeIf { getConfigId(it.config) == configId }
    }
  }

  private fun getExistingConnection(config: TConnectionConfig) = run {
    val configId = getConfigId(config)
    // singleOrNull gives null both when no entry matches and when several do.
    recents.singleOrNull { getConfigId(it.config) == configId }
  }

  data class RecentProjectState(
    @NlsSafe
    var projectPath: String? = null,

    var installedIde: RecentProjectInstalledIde? = null,

    var date: Date? = null
  )

  data class RecentProjectInstalledIde(
    var productCode: String? = null,
    var buildNumber: String? = null,
    var pathToIde: String? = null
  )

  /**
   * Writes each connection with all its projects in list order, so the newest-first order comes
   * back on load. Each IDE is stored as its product code, build number and install path.
   */
  override fun getState(): TConnectionsState {
    return newConnectionsState(
      buildList<TConnectionState> {
        recents.forEach {
          val config = it.config
          val projects = it.projects

          add(
            newConnectionState(
              configId = getConfigId(config),
              projects = buildList<RecentProjectState> {
                projects.forEach {
                  val ide = RecentProjectInstalledIde(
                    productCode = it.ideVersion.product.productCode,
                    buildNumber = it.ideVersion.buildNumber,
                    pathToIde = it.ideVersion.pathToIde
                  )
                  add(
                    RecentProjectState(
                      projectPath = it.projectPath,
                      installedIde = ide,
                      date = it.date
                    )
                  )
                }
              }.toMutableList()
            )
          )
        }
      }.toMutableList()
    )
  }

  override fun loadState(state: TConnectionsState) {
    // Clearing first means loaded state replaces the current list instead of merging with it.
    recents.clear()
    recentConnectionModelsCreate(state).forEach {
      recents.add(RecentConnection(it.config, ViewableList(it.projects.toMutableList())))
    }
  }
}
