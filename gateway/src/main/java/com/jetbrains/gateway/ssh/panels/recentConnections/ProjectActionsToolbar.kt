/*
 * Builds the toolbar shown for one recent SSH project: a stop-backend button and a "more" button
 * whose popup is rebuilt on each click. IDE data enters through updateData, which keeps the
 * suitable IDEs newest-first and fills the project's ideFromStatus when it is empty; the popup and
 * getIdeToRunWith then read that stored state. Each action defined here recomputes its enabled
 * state from the shared host and project states on the EDT. Stopping runs under modal progress in
 * the project lifetime: it shuts down the remote backend, closes the thin client when an IDE is
 * known, then either switches to the UI on success or logs the failure.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.rd.util.launchUnderBackgroundProgress
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.application
import com.intellij.util.text.VersionComparatorUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.deploy.methods.HostShutdownMethods
import com.jetbrains.gateway.ssh.util.InstalledIdeInfo
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.gateway.ssh.util.trimPath
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime

import java.awt.Component
import java.awt.event.MouseEvent
import java.util.Comparator

import kotlin.collections.sortedWith

/**
 * Toolbar with project-related actions: stopping the IDE backend and a popup with
 * IDE selection, "Remove from Recent" and log collection.
 */
class ProjectActionsToolbar<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(internal val projectLifetime: Lifetime,
                                                                                      internal val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
                                                                                      internal val config: TConfig,
                                                                                      private val hostState: RecentUIState<HostState>,
                                                                                      internal val projectPanel: ProjectPanel<TConfig, THostDeployContext>,
                                                                                      private val setContentCallback: (Component) -> Unit,) {
  companion object {
    val logger = logger<ProjectActionsToolbar<*, *>>()

    /**
     * Compare version from higher to lower
     */
    val DESCENDING_IDE_COMPARATOR = Comparator<InstalledIdeInfo> { ide1, ide2 ->
      -1 * VersionComparatorUtil.compare(ide1.productInfo.buildNumber, ide2.productInfo.buildNumber)
    }
  }

  internal val recentProject: SshRecentProject = projectPanel.recentProject
  internal val projectState = projectPanel.state

  /**
   * Suitable IDEs, sorted from the newest build to the oldest.
   */
  private var suitableIdes: List<InstalledIdeInfo>? = null

  /**
   * The newest of [suitableIdes]; used when the project has no IDE in its status.
   */
  private var latestIde: InstalledIdeInfo? = null

  /**
   * The group's order fixes the button order: stop first, then the "more" popup.
   */
  private val projectActions = DefaultActionGroup(
    createStopProjectAction(),
    createRecentProjectActionsPopup()
  )

  /**
   * The panel is the target component, so these actions get their data context from the project
   * panel; the toolbar is made non-opaque so the panel shows through.
   */
  val projectActionsToolbar: ActionToolbar =
    ActionManager.getInstance().createActionToolbar("gateway_recents_page", projectActions, true).apply {
      targetComponent = projectPanel
      component.isOpaque = false
    }

  /**
   * Returns the IDE from the project status or, if there is none, the latest suitable IDE.
   */
  fun getIdeToRunWith() = recentProject.ideFromStatus ?: latestIde ?: error("Shouldn't be called when no IDE")

  /**
   * Must run on the dispatch thread. An empty list is ignored, so earlier IDEs and latestIde stay
   * in place, and get(0) below never sees an empty list.
   */
  fun updateData(suitableIdes: List<InstalledIdeInfo>) {
    application.assertIsDispatchThread()
    if (suitableIdes.isEmpty()) return

    this.suitableIdes = suitableIdes.sortedWith(DESCENDING_IDE_COMPARATOR)
    // Index 0 is the newest build because of the descending sort.
    latestIde = this.suitableIdes?.get(0)
    // An IDE already set in the status is never replaced; it is only filled in when it is missing.
    if (recentProject.ideFromStatus == null) {
      recentProject.ideFromStatus = latestIde
    }
    //set icons and texts can depend on new data
    projectPanel.triggerUIUpdate()
  }

  private fun createRecentProjectActionsPopup(): DumbAwareAction {
    return object : DumbAwareAction() {
      init {
        templatePresentation.icon = AllIcons.Actions.More
      }

      override fun getActionUpdateThread() = ActionUpdateThread.EDT

      override fun update(e: AnActionEvent) {
        // The popup button can only be clicked while the host is Reachable.
        e.presentation.isEnabled = hostState.get() == HostState.Reachable
      }

      override fun actionPerformed(event: AnActionEvent) {
        val actionGroup = DefaultActionGroup()

        // Uninitialized and NoIde get only a header. Every other state lists the IDEs, with the
        // first one marked latest, but falls back to the waiting header if no IDE list has arrived
        // yet.
        when (projectState.get()) {
          ProjectState.Uninitialized -> actionGroup.addSeparator(GatewayBundle.message("ssh.ide.selector.wait.ides"))
          ProjectState.NoIde -> actionGroup.addSeparator(GatewayBundle.message("ssh.ide.selector.no.ide"))
          else -> {
            val ides = suitableIdes
            if (ides == null) {
              actionGroup.addSeparator(GatewayBundle.message("ssh.ide.selector.wait.ides"))
            } else {
              actionGroup.addSeparator(GatewayBundle.message("ssh.ide.selector.open.with"))
              for ((idx, installedIde) in ides.withIndex()) {
                actionGroup.add(createChooseIde(installedIde, idx == 0))
              }
            }
          }
        }
        // These items are added whatever the project state is.
        actionGroup.add(createSelectDifferentIde())
        actionGroup.addSeparator()
        actionGroup.add(createRemoveFromRecent())
        actionGroup.addSeparator()
        actionGroup.add(createCollectLogPerProject())

        // The popup opens only for mouse-triggered events, at the click's screen position. Any
        // other input builds the group and then returns without showing it.
        val me = event.inputEvent as? MouseEvent ?: return
        val popup = JBPopupFactory.getInstance().createActionGroupPopup(null,
                                                                        actionGroup,
                                                                        event.dataContext,
                                                                        JBPopupFactory.ActionSelectionAid.MNEMONICS,
                                                                        true)
        popup.showInScreenCoordinates(me.component, me.locationOnScreen)
      }
    }
  }

  private fun createChooseIde(installedIde: InstalledIdeInfo, isLatest: Boolean): ToggleAction {
    // The label is HTML: for example, presentable version "2023.3" with latest build "233.1" gives
    // "<html>2023.3 <span color='#…'>233.1 latest</span>", with the build shown in the theme's
    // mnemonic color.
    val hexColor = UIUtil.colorToHex(JBUI.CurrentTheme.Popup.mnemonicForeground())
    val colored = "<span color='#$hexColor'>${installedIde.productInfo.buildNumber + (if (isLatest) " latest" else "")}</span>"
    val labelText = "<html>" + installedIde.productInfo.presentableVersion() + " " + colored

    return ProjectActionsToolbarCreateChooseIdeClosure(labelText, installedIde, this)
  }

  private fun createSelectDifferentIde(): DumbAwareAction {
    return object : UIDumbAwareAction(GatewayBundle.message("ssh.ide.selector.choose.ide")) {
      override fun actionPerformed(e: AnActionEvent) {
        // The click is recorded before navigating. The navigation swaps the page content through
        // setContentCallback and receives a closure bound to this toolbar.
        GatewayUsagesCollector.onSelectDifferentIdeClick()
        navigateToLocateProjectPanel(
          projectLifetime,
          adapter,
          config,
          setContentCallback,
          ProjectActionsToolbarCreateSelectDifferentIdeActionPerformedClosure1x1(this@ProjectActionsToolbar)
        )
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = hostState.get() == HostState.Reachable
        // Hides the icon column for this item in the popup list.
        e.presentation.putClientProperty(PopupFactoryImpl.DISABLE_ICON_IN_LIST, true)
      }
    }
  }

  private fun createCollectLogPerProject(): DumbAwareAction {
    return object : UIDumbAwareAction(GatewayBundle.message("ssh.ide.selector.collect.logs")) {
      override fun actionPerformed(e: AnActionEvent) {
        // Log collection runs in the background and can be cancelled. It is tied to
        // projectLifetime, so ending that lifetime cancels it.
        projectLifetime.launchUnderBackgroundProgress(
          GatewayBundle.message("ssh.DownloadLogsAction.progressMessage.title"),
          canBeCancelled = true,
          action = ProjectActionsToolbarCreateCollectLogPerProjectActionPerformedClosure1x1(this@ProjectActionsToolbar))
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = hostState.get() == HostState.Reachable
        e.presentation.putClientProperty(PopupFactoryImpl.DISABLE_ICON_IN_LIST, true)
      }
    }
  }

  private fun createRemoveFromRecent(): DumbAwareAction {
    return ProjectActionsToolbarCreateRemoveFromRecentClosure(this, GatewayBundle.message("ssh.remove.last"))
  }

  private fun createStopProjectAction(): DumbAwareAction {
    return object : UIDumbAwareAction(GatewayBundle.message("ssh.stop.ide.backend"),
                                      GatewayBundle.message("ssh.stop.ide.backend"),
                                      AllIcons.Actions.Suspend) {
      override fun update(e: AnActionEvent) {
        val isHostReachable = hostState.get() == HostState.Reachable
        // The stop button is hidden, not just disabled, unless the host is reachable and the
        // project is running.
        val isPresent = isHostReachable && projectState.isProjectRunning()
        e.presentation.isEnabledAndVisible = isPresent
      }

      override fun actionPerformed(e: AnActionEvent) {
        stopProjectRoutine()
      }
    }
  }

  /**
   * The progress is modal and cannot be cancelled. closeThinClient runs even when stopProject
   * returned early because it had no host accessor; it is skipped only when the status has no IDE.
   */
  internal fun stopProjectRoutine() {
    projectLifetime.launchUnderModalProgress(
      GatewayBundle.message("ssh.stop.project.action"),
      canBeCancelled = false) {
      stopProject()
      val ideFromStatus = recentProject.ideFromStatus ?: return@launchUnderModalProgress
      adapter.closeThinClient(config, ideFromStatus.pathToIde, recentProject.projectPath)
    }.invokeOnCompletion {
      val throwable = it
      if (throwable == null) {
        projectLifetime.launchOnUi(action = ProjectActionsToolbarStopProjectRoutineClosure2x1(this))
      }
      else {
        logger.warn(throwable)
      }
    }
  }

  /**
   * Returns early with a warning when the status has no IDE or no host accessor is available.
   * Otherwise it asks the host to shut down the backend, using remote forms of the IDE path and
   * the trimmed project path.
   */
  suspend fun stopProject() {
    val ide = recentProject.ideFromStatus
    if (ide == null) {
      logger.warn("No ide in stopProjectRoutine")
      return
    }

    val clientInfo = projectPanel.hostBackgroundChecks.getHostAccessor()
    if (clientInfo == null) {
      logger.warn("Failed to get hostAccessor")
      return
    }
    HostShutdownMethods.shutdownBackend(
      clientInfo,
      clientInfo.makeRemotePath(ide.pathToIde),
      clientInfo.makeRemotePath(trimPath(recentProject.projectPath)))
  }
}
