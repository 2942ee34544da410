/*
 * Keeps an observable in-memory list of recent connections, each a connection config with its
 * recent projects, and persists it through the platform's state component mechanism. getState
 * flattens the list into nullable state objects keyed by config id, and loadState rebuilds it,
 * dropping every entry that cannot be resolved or is incomplete. A separate config-id storage is
 * updated alongside the list by registerHost, replaceAll and remove. initializeComponent then
 * re-adds hosts from that storage that have no loaded entry, with an empty project list.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.NlsSafe
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.gateway.ssh.panels.RecentConnectionModel
import com.jetbrains.gateway.ssh.panels.RecentProjectModel
import com.jetbrains.gateway.ssh.panels.recentConnections.SshRecentProject
import com.jetbrains.rd.util.reactive.ViewableList
import java.util.Date

/**
 * Base class for managing recent connections.
 */
abstract class LocalRecentConnectionsManager<TConnectionConfig> : PersistentStateComponent<LocalRecentConnectionsManager.LocalRecentConnectionsState> {
  /**
   * projects is mutable because replaceAll clears and refills it in place rather than replacing
   * the record.
   */
  data class RecentConnection<TConnectionConfig>(val config: TConnectionConfig, val projects: MutableList<RecentProjectModel>)

  /**
   * Config ids are the identity used for persistence, storage and lookups; getConfigById resolves
   * them back and returns null for ids it cannot find.
   */
  protected abstract fun getConfigId(config: TConnectionConfig): String
  protected abstract fun getConfigById(id: String): TConnectionConfig?
  protected abstract fun generateConfigName(config: TConnectionConfig): String
  protected abstract fun getConfigsStorage(): ConnectedHostStorage<TConnectionConfig>

  companion object {
    private val LOG = Logger.getInstance(LocalRecentConnectionsManager::class.java)
  }

  /**
   * Observable list that subscribers can watch; replaceAll and remove assert the event dispatch
   * thread before changing it.
   */
  val recents = ViewableList<RecentConnection<TConnectionConfig>>()

  /**
   * Every field is nullable with a default, so loaded data may lack any field;
   * recentConnectionModelsCreate checks each one.
   */
  data class LocalRecentConnectionsState(
    var connections: MutableList<LocalRecentConnectionState>? = null
  )

  data class LocalRecentConnectionState(
    var configId: String? = null,
    var projects: MutableList<RecentProjectState>? = null
  )

  data class RecentProjectState(
    @NlsSafe
    var projectPath: String? = null,
    @NlsSafe
    var projectPathLink: String? = null,
    var productCode: String? = null,
    var latestUsedIde: RecentProjectInstalledIde? = null,
    var date: Date? = null
  )

  data class RecentProjectInstalledIde(
    var productCode: String? = null,
    var buildNumber: String? = null,
    var pathToIde: String? = null
  )

  /**
   * A connection is kept only if its config resolves and at least one project is complete. For
   * example, with two projects where one lacks productCode, the connection keeps one project; if
   * both are incomplete, the whole connection is dropped.
   */
  private fun recentConnectionModelsCreate(state: LocalRecentConnectionsState): List<RecentConnectionModel<TConnectionConfig>> {
    val recentConnections = mutableListOf<RecentConnectionModel<TConnectionConfig>>()
    val connections = state.connections ?: return listOf()
    for (connection in connections) {
      // deserialized state may contain null entries
      val configId = connection?.configId ?: continue
      val projects = connection.projects ?: continue

      // An id whose config no longer resolves is logged and skipped.
      val config = getConfigById(configId)
      if (config == null) {
        LOG.warn("Failed to find a config. configId: '${connection.configId}'")
        continue
      }

      val recentProjects = mutableListOf<RecentProjectModel>()
      for (project in projects) {
        val projectPath = project.projectPath ?: continue
        val ide = getInstalledIde(project) ?: continue
        val productCode = project.productCode ?: continue
        val product = IntelliJPlatformProduct.fromProductCode(productCode) ?: continue
        val projectPathLink = project.projectPathLink
        // A missing date becomes the time of loading.
        val date = project.date ?: Date()

        val projectModel = RecentProjectModel(
          projectPath,
          projectPathLink,
          product,
          ide,
          date
        )
        recentProjects.add(projectModel)
      }

      if (recentProjects.isNotEmpty()) {
        val recentConnectionModel = RecentConnectionModel(
          config = config,
          projects = recentProjects
        )
        recentConnections.add(recentConnectionModel)
      }
    }

    return recentConnections
  }

  /**
   * Returns null if any stored IDE field is missing or the product code is unknown, which makes
   * the caller skip that project.
   */
  private fun getInstalledIde(project: RecentProjectState): InstalledIde? {
    val installedIde = project.latestUsedIde ?: return null
    val productCode = installedIde.productCode ?: return null
    val product = IntelliJPlatformProduct.fromProductCode(productCode) ?: return null
    val buildNumber = installedIde.buildNumber ?: return null
    val pathToIde = installedIde.pathToIde ?: return null
    return InstalledIde(product, buildNumber, pathToIde)
  }

  /**
   * Add empty record with the connection config to the recent connections list
   */
  fun registerHost(config: TConnectionConfig) {
    LOG.info("Registering connection for config: '${generateConfigName(config)}'")

    // An empty record is added only when no entry for this config id exists; the id is added to
    // storage in either case.
    val existingConnection = getExistingConnection(config)
    if (existingConnection == null) {
      recents.add(RecentConnection(config, mutableListOf()))
      recents.last()
    }
    getConfigsStorage().add(getConfigId(config))
  }

  fun replaceAll(config: TConnectionConfig, recentProjects: List<SshRecentProject>) {
    ThreadingAssertions.assertEventDispatchThread()
    LOG.info("Replace connection for config: '${generateConfigName(config)}', projects count: ${recentProjects.size}")
    val existingConnection = getExistingConnection(config)

    // An existing record is reused so that observers of recents see its projects change, not a new
    // entry.
    val connection: RecentConnection<TConnectionConfig> = if (existingConnection == null) {
      recents.add(RecentConnection(config, mutableListOf()))
      recents.last()
    }
    else {
      existingConnection
    }

    val projects = connection.projects
    // The project list is fully replaced, not merged, with the given projects.
    projects.clear()
    projects.addAll(recentProjects.map { toModel(it) })
    getConfigsStorage().add(getConfigId(config))
  }

  fun getProjects(config: TConnectionConfig): List<RecentProjectModel> {
    val existingConnection = getExistingConnection(config)
    return existingConnection?.projects ?: listOf()
  }

  /**
   * A project without ideFromStatus gets a null projectIde.
   */
  private fun toModel(project: SshRecentProject): RecentProjectModel =
    RecentProjectModel(
      project.projectPath,
      project.projectPathLink,
      project.product,
      project.ideFromStatus?.let { InstalledIde(project.product, it.productInfo.buildNumber, it.pathToIde) },
      project.date
    )

  fun remove(config: TConnectionConfig) {
    ThreadingAssertions.assertEventDispatchThread()
    LOG.info("Removing a connection: '${generateConfigName(config)}'")
    // Matches by config equality, while the lookups in this class match by config id.
    recents.removeIf { it.config == config }
    getConfigsStorage().remove(getConfigId(config))
  }

  private fun getExistingConnection(config: TConnectionConfig): RecentConnection<TConnectionConfig>? {
    val configId = getConfigId(config)
    // singleOrNull returns null both when nothing matches and when more than one entry shares the
    // id.
    return recents.singleOrNull { getConfigId(it.config) == configId }
  }

  override fun getState(): LocalRecentConnectionsState {
    val list: MutableList<LocalRecentConnectionState> = recents.map { configToProjects ->
      val config = configToProjects.config
      val projects = configToProjects.projects

      val projectsState = projects.map {
        val projectIde = it.projectIde
        // With no IDE recorded, fixed strings fill buildNumber and pathToIde, so on the next load
        // getInstalledIde finds every field non-null and keeps the project.
        val ide: RecentProjectInstalledIde = if (projectIde == null) {
          RecentProjectInstalledIde(
            productCode = it.product.productCode,
            buildNumber = "NONSENSE",
            pathToIde = "NONSENSE"
          )
        }
        else {
          RecentProjectInstalledIde(
            productCode = projectIde.product.productCode,
            buildNumber = projectIde.buildNumber,
            pathToIde = projectIde.pathToIde,
          )
        }
        return@map RecentProjectState(
          projectPath = it.projectPath,
          projectPathLink = it.projectPathLink,
          productCode = it.product.productCode,
          latestUsedIde = ide,
          date = it.date
        )
      }.toMutableList()

      // Connections with no projects are saved with an empty list and so are dropped on load;
      // addKnownHosts restores them from storage.
      return@map LocalRecentConnectionState(
        configId = getConfigId(config),
        projects = projectsState
      )
    }.toMutableList()

    return LocalRecentConnectionsState(list)
  }

  /**
   * Adds the rebuilt records to recents without clearing it, so entries already present remain.
   */
  override fun loadState(state: LocalRecentConnectionsState) {
    val models = recentConnectionModelsCreate(state)
    for (model in models) {
      recents.add(RecentConnection(model.config, model.projects.toMutableList()))
    }
  }

  override fun initializeComponent() {
    addKnownHosts()
  }

  private fun addKnownHosts() {
    with(getConfigsStorage()) {
      // Skips ids that already have an entry or that no longer resolve to a config, so hosts
      // loaded with projects are not duplicated.
      getConfigIds()
        .forEach { configId ->
          val found = recents.firstOrNull { getConfigId(it.config) == configId }
          val configById = getConfigById(configId)
          if (configById != null && found == null) {
            recents.add(RecentConnection(configById, mutableListOf()))
          }
        }
    }
  }
}
