/*
 * Builds one host's block on the recent connections page: a header with the name, a state label,
 * an authenticate link and a toolbar, above a list of project rows. Host state lives in a
 * RecentUIState that the background checks set and that the header, toolbar actions and project
 * rows observe. At first the rows are DummyProjectPanels built from the stored recent projects.
 * Each report from the checks goes to updateProjects, which rebuilds the rows when the project
 * list changed and then refreshes every row's state. The search signal drives this panel's
 * visibility and, when refired, the new rows' filtering.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.util.application
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.dialogs.ManagerData
import com.jetbrains.gateway.ssh.util.RecentProjectsData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Signal
import java.awt.Component
import java.awt.FlowLayout
import javax.swing.JPanel

/**
 * One host of the recent connections page: its name, state and actions, and its projects. The
 * projects last seen on the host are shown until the host's background checks read them anew.
 */
class HostPanel<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(
  internal val hostLifetime: Lifetime,
  internal val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  internal val config: TConfig,
  private val searchChanged: Signal<String>,
  private val setContentCallback: (Component) -> Unit,
) : JPanel(VerticalLayout(0)) {
  companion object {
    val logger: Logger = Logger.getInstance(HostPanel::class.java)
  }

  /**
   * Starts Unreachable until a check reports otherwise, so host actions begin disabled.
   */
  internal val hostState: RecentUIState<HostState> = RecentUIState(HostState.Unreachable)

  /**
   * updateProjects is handed in as the callback for each report, and the checks run on
   * hostLifetime.
   */
  internal val hostBackgroundChecks: HostBackgroundChecks<TConfig, THostDeployContext> =
    HostBackgroundChecks(hostLifetime, adapter, config, hostState, ::updateProjects)

  /**
   * Only real ProjectPanels are tracked here. The initial dummy rows sit in projectsPanel with no
   * entry in this list, which forces the first report to rebuild.
   */
  internal val projectPanels: MutableList<ProjectPanel<TConfig, THostDeployContext>> = mutableListOf()
  /**
   * Owns the current rows; it is ended and replaced on each rebuild, so the old rows'
   * subscriptions stop.
   */
  private var projectsLifetime: LifetimeDefinition = hostLifetime.createNested()
  private val projectsPanel = JPanel(VerticalLayout(0)).apply { isOpaque = false }
  private var lastSearch = ""

  private val hostLabel = JBLabel(adapter.getPresentableName(config)).apply {
    font = JBFont.h4().asBold()
  }

  private val stateLabel = JBLabel().apply {
    foreground = UIUtil.getErrorForeground()
    font = JBFont.small()
  }

  private val authenticateLink = ActionLink(GatewayBundle.message("ssh.authenticate"), HostPanelAuthRequiredClosure(this))

  private val hostActions = DefaultActionGroup().apply {
    adapter.createOpenTerminalAction(hostLifetime, hostState, config)?.let { add(it) }
    add(object : UIDumbAwareAction(GatewayBundle.message("ssh.new.project"), null, AllIcons.General.Add) {
      override fun actionPerformed(e: AnActionEvent) {
        navigateToLocateProjectPanel(hostLifetime, adapter, config, setContentCallback)
      }

      override fun update(e: AnActionEvent) {
        // Enabled only while the host is reachable; updateHostState makes the toolbar reevaluate
        // this.
        e.presentation.isEnabled = hostState.get() == HostState.Reachable
      }
    })
    add(object : UIDumbAwareAction(GatewayBundle.message("ssh.manage.backends"), null, AllIcons.Actions.More) {
      override fun actionPerformed(e: AnActionEvent) {
        adapter.createManageBackendsDialog(hostLifetime, ManagerData(config, adapter.getPresentableName(config))).show()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = hostState.get() == HostState.Reachable
      }
    })
    add(HostPanelCreateRemoveHostClosure(this@HostPanel))
  }

  private val hostToolbar = ActionManager.getInstance().createActionToolbar("gateway_recents_host", hostActions, true).apply {
    targetComponent = this@HostPanel
    component.isOpaque = false
  }

  init {
    isOpaque = false
    border = JBUI.Borders.empty(8, 24, 0, 24)

    val header = BorderLayoutPanel().apply {
      isOpaque = false
      addToLeft(JPanel(FlowLayout(FlowLayout.LEFT, 8, 0)).apply {
        isOpaque = false
        add(hostLabel)
        add(stateLabel)
        add(authenticateLink)
      })
      addToRight(hostToolbar.component)
    }
    add(header)
    add(projectsPanel)

    // The projects last seen on the host stand until the host answers.
    for (project in adapter.recentConnectionsManager.getProjects(config)) {
      projectsPanel.add(DummyProjectPanel(project))
    }

    searchChanged.advise(hostLifetime) { search ->
      lastSearch = search
      updateVisibility()
    }
    hostState.advise(hostLifetime) { updateHostState(it) }

    // Starts last, after the components and subscriptions are in place.
    hostBackgroundChecks.start()
  }

  private fun updateHostState(state: HostState) {
    stateLabel.text = when (state) {
      HostState.Reachable -> ""
      HostState.Unreachable -> GatewayBundle.message("ssh.host.unreachable")
      HostState.AuthRequired -> GatewayBundle.message("ssh.host.auth.required")
    }
    stateLabel.isVisible = state != HostState.Reachable
    authenticateLink.isVisible = state == HostState.AuthRequired
    // Makes the toolbar rerun its actions' update methods, which read the new state.
    hostToolbar.updateActionsImmediately()
  }

  private fun updateVisibility() {
    // A blank search shows the host; otherwise the host shows if it or any project path matches.
    // Example: search api with paths /home/app and /srv/api keeps the host visible through the
    // second. Before the first report, projectPanels is empty, so only the host test counts.
    val hostMatches = lastSearch.isBlank() || adapter.satisfiesTextSearchCriteria(lastSearch, config)
    val projectMatches = projectPanels.any { it.recentProject.projectPath.contains(lastSearch) }
    isVisible = hostMatches || projectMatches
  }

  /**
   * Replaces the projects with those the host reported, keeps them as the host's recent projects
   * and sets each project's state from the running processes and installed IDEs.
   */
  internal fun updateProjects(data: RecentProjectsData) {
    // Rows are Swing components, so this must run on the event dispatch thread.
    application.assertIsDispatchThread()
    val projects = data.statuses.mapNotNull { fromStatus(it, data.installedIdes) }
    // Rebuilds when the number of shown components differs from the tracked rows, or when the
    // ordered path and pid pairs differ. Example: the same two paths where one pid goes from null
    // to a number cause a rebuild, while an identical report keeps the rows and only refreshes
    // their state.
    if (projectsPanel.componentCount != projectPanels.size ||
        projectPanels.map { it.recentProject.projectPath to it.recentProject.status.appPid } != projects.map { it.projectPath to it.status.appPid }) {
      projectsLifetime.terminate()
      projectsLifetime = hostLifetime.createNested()
      projectPanels.clear()
      projectsPanel.removeAll()
      for (project in projects) {
        val panel = ProjectPanel(projectsLifetime, adapter, config, hostState, project, hostBackgroundChecks, searchChanged, setContentCallback)
        projectPanels.add(panel)
        projectsPanel.add(panel)
      }
      // Stores the reported list, so an empty report clears the host's stored projects.
      adapter.recentConnectionsManager.replaceAll(config, projects)
      adapter.reportProjectsPerHost(projects.size)
      // Refires the last search so the new rows filter themselves and this panel's visibility is
      // recomputed.
      searchChanged.fire(lastSearch)
      projectsPanel.revalidate()
      projectsPanel.repaint()
    }
    // Runs on every report, whether the rows were rebuilt or not.
    for (panel in projectPanels) {
      panel.updateState(data.alivePids, data.installedIdes)
    }
  }

  /**
   * Checks the connection asking for credentials as needed; the host counts as reachable once the
   * check succeeds, and the background checks go on.
   */
  fun tryReconnectToServer() {
    // Only a successful check changes the state; a failed one leaves it as it was.
    hostLifetime.launchOnUi {
      if (adapter.checkConnection(config)) {
        hostState.set(HostState.Reachable)
      }
    }
  }
}
