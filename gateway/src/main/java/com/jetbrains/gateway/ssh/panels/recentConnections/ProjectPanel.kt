/*
 * Builds one row of a recent-connections list for a remote project: the product icon and a
 * shortened path link on the left, and status labels, last-active time and an action toolbar on
 * the right. updateState works out a ProjectState from live process ids and installed IDEs and
 * stores it in state. Every change to state or to hostState then re-renders the row through
 * triggerUIUpdate, which asserts it runs on the dispatch thread. Clicking the link starts
 * openProject. That call either focuses an already linked client or checks the connection and
 * passes the project to the adapter. fromStatus turns a host status that holds exactly one project
 * into an SshRecentProject.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.advanced.AdvancedSettingsConfigurable
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLabel
import com.intellij.util.application
import com.intellij.util.text.DateFormatUtil
import com.intellij.util.text.VersionComparatorUtil
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.remote.LocalRecentConnectionsAdapter
import com.jetbrains.gateway.ssh.HostDeployContext
import com.jetbrains.gateway.ssh.InstalledIde
import com.jetbrains.gateway.ssh.util.InstalledIdeInfo
import com.jetbrains.gateway.thinClientLink.LinkedClientManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import java.awt.Component
import java.awt.FlowLayout
import javax.swing.JPanel
import com.intellij.openapi.util.text.StringUtil
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.getProductFrom
import com.jetbrains.gateway.ssh.panels.RecentProject
import java.time.Instant
import java.util.Date

class ProjectPanel<TConfig : Any, THostDeployContext : HostDeployContext<TConfig>>(
  private val projectLifetime: Lifetime,
  private val adapter: LocalRecentConnectionsAdapter<TConfig, THostDeployContext>,
  private val config: TConfig,
  private val hostState: RecentUIState<HostState>,
  val recentProject: SshRecentProject,
  val hostBackgroundChecks: HostBackgroundChecks<*, *>,
  searchChanged: Signal<String>,
  setContentCallback: (Component) -> Unit
): BorderLayoutPanel() {

  companion object {
    val logger = Logger.getInstance(ProjectPanel::class.java)
  }

  /**
   * Starts as Stopped, so the modal and running labels below are built hidden until the first
   * update.
   */
  val state: RecentUIState<ProjectState> = RecentUIState(ProjectState.Stopped)

  /**
   * The toolbar gets this panel and the shared hostState, so its actions and IDE choice follow the
   * same row state.
   */
  private val projectActions: ProjectActionsToolbar<TConfig, THostDeployContext> = ProjectActionsToolbar(
    projectLifetime,
    adapter,
    config,
    hostState,
    this,
    setContentCallback
  )

  private val productIcon: JBLabel = JBLabel(recentProject.product.icon).apply {
    border = JBUI.Borders.emptyRight(8)
  }

  @NlsSafe // project path is NlsSafe
  private val projectLink: ActionLink = ActionLink(recentProject.presentableProjectPath) {
    // The click only launches a closure within projectLifetime on the UI thread; the row does no
    // work synchronously.
    projectLifetime.launchOnUi(action = ProjectPanelProjectLinkClosure1x1(this@ProjectPanel))
  }.apply {
    // Keeps the link shown while triggerUIUpdate disables it, for example while the host is
    // unreachable.
    autoHideOnDisable = false
  }

  private val lastActiveLabel: JBLabel = JBLabel(constructLastActiveText()).apply {
    foreground = JBUI.CurrentTheme.CustomFrameDecorations.titlePaneInactiveInfoForeground()
    font = JBFont.smallOrNewUiMedium()
  }

  private val modalDialogLabel: JBLabel = JBLabel(GatewayBundle.message("ssh.project.modal.dialog.is.opened")).apply {
    iconTextGap = 1
    foreground = UIUtil.getErrorForeground()
    font = JBFont.small()
    isVisible = (state.get() == ProjectState.ModalDialogOpened)
  }

  private val projectRunningLabel: JBLabel = JBLabel(GatewayBundle.message("ssh.project.running")).apply {
    iconTextGap = 1
    foreground = UIUtil.getLabelSuccessForeground()
    font = JBFont.smallOrNewUiMedium()
    isVisible = (state.get() == ProjectState.Running)
  }

  init {
    isOpaque = false

    // Matching uses the full projectPath and is case-sensitive, while the link shows the shortened
    // path; a blank query shows every row.
    searchChanged.advise(projectLifetime) { searchRequest ->
      val isFilterMatch = searchRequest.isBlank() || recentProject.projectPath.contains(searchRequest)
      isVisible = isFilterMatch
      if (isFilterMatch) {
        AdvancedSettingsConfigurable.updateMatchText(
          projectLink, recentProject.projectPath, searchRequest
        )
      }
    }

    val iconAndProject = JPanel(FlowLayout(0, 0, 0)).apply {
      border = JBUI.Borders.emptyTop(4)
      isOpaque = false
      add(productIcon)
      add(projectLink)
    }
    val buttonsAndWarnings = JPanel(FlowLayout(0, 0, 0)).apply {
      isOpaque = false
      add(modalDialogLabel)
      add(projectRunningLabel)
      add(lastActiveLabel)
      add(projectActions.projectActionsToolbar.component)
    }

    addToLeft(iconAndProject)
    addToRight(buttonsAndWarnings)

    // Both sources re-render the whole row, because each visibility rule below combines the
    // project state with host reachability.
    state.advise(projectLifetime) {
      triggerUIUpdate()
    }
    hostState.advise(projectLifetime) {
      triggerUIUpdate()
    }
  }

  /**
   * Example: if the host is not Reachable, the link is disabled, the modal and running labels are
   * hidden and the last-active time is shown, whatever the project state is.
   */
  fun triggerUIUpdate() {
    application.assertIsDispatchThread()
    val newState = state.get()
    val hostReachable = hostState.get() == HostState.Reachable

    when (newState) {
      ProjectState.NoIde -> {
        productIcon.isEnabled = false
        productIcon.toolTipText = GatewayBundle.message("ssh.project.ide.deleted")
        projectLink.toolTipText = GatewayBundle.message("ssh.project.ide.deleted")
      }
      else -> {
        productIcon.isEnabled = true
        projectLink.toolTipText = ""
      }
    }
    // isReadyToOpen is false only for Uninitialized and NoIde.
    projectLink.isEnabled = hostReachable && state.isReadyToOpen()
    modalDialogLabel.isVisible = hostReachable && newState == ProjectState.ModalDialogOpened
    projectRunningLabel.isVisible = hostReachable && newState == ProjectState.Running
    // showLastActive is false only for Running and ModalDialogOpened, so the time and the running
    // or modal label never show together while the host is reachable.
    lastActiveLabel.isVisible = !hostReachable || state.showLastActive()
    lastActiveLabel.text = constructLastActiveText()

    projectActions.projectActionsToolbar.updateActionsImmediately()
    setIdeTooltip()
  }

  private fun setIdeTooltip() {
    // With no IDE in the status, the panel keeps whatever tooltip it had before.
    val ide = recentProject.ideFromStatus ?: return
    toolTipText = "${ide.product.ideName} ${ide.productInfo.presentableVersion()} (${ide.productInfo.buildNumber})"
  }

  /**
   * The order matters: a linked client window that is already present is only focused, and neither
   * the connection check nor the open handler runs.
   */
  internal suspend fun openProject() {
    val ideFromActions = this.projectActions.getIdeToRunWith()

    val thinClientInfo = this.adapter.getThinClientInfo(this.config, ideFromActions.pathToIde, this.recentProject.projectPath)
    val clientHandle = LinkedClientManager.getInstance().findByProjectInfo(thinClientInfo)

    if (clientHandle?.clientPresent == true) {
      clientHandle.focusClientWindow()
      return
    }

    this.adapter.checkConnection(this.config)

    val ideInfo = InstalledIde(ideFromActions.product, ideFromActions.productInfo.buildNumber, ideFromActions.pathToIde)
    // The link path is preferred over the plain path when the status provides one.
    val projectPath = recentProject.projectPathLink ?: recentProject.projectPath
    this.adapter.onClickRecentProjectLinkHandler(
      this.config, projectPath, ideInfo
    )
  }

  @NlsSafe
  private fun constructLastActiveText() =
    GatewayBundle.message("ssh.last.active") + " " + DateFormatUtil.formatPrettyDateTime(recentProject.date)

  /**
   * Uses the IDEs of the same product code, and counts the project as alive when any pid equals
   * the status appPid. Setting state notifies the advise in init, which re-renders the row before
   * the toolbar receives the filtered IDEs.
   */
  fun updateState(alivePids: List<Long>, installedIdes: List<InstalledIdeInfo>) {
    application.assertIsDispatchThread()
    val installedIdes = findSuitableIdes(installedIdes)
    val isProcessAlive = alivePids.any { it == recentProject.status.appPid }
    val newState = getProjectState(installedIdes, isProcessAlive)

    state.setFromUI(newState)

    projectActions.updateData(installedIdes)
  }

  /**
   * The checks run in priority order. With no suitable IDE the result is NoIde even when the
   * process is alive; an alive process without a modal dialog gives Running, and otherwise the
   * result is Stopped.
   */
  private fun getProjectState(suitableIdes: List<InstalledIdeInfo>, isProcessAlive: Boolean): ProjectState {
    return if (suitableIdes.isEmpty()) {
      logger.debug("No suitable IDE for project ${recentProject.projectPath}")
      ProjectState.NoIde
    } else if (isProcessAlive) {
      if (recentProject.status.modalDialogIsOpened) {
        logger.debug("ModalDialog is opened in project ${recentProject.projectPath}")
        checkCanSkipModalDialogs()
      } else {
        logger.debug("Project ${recentProject.projectPath} is running normally")
        ProjectState.Running
      }
    } else {
      logger.debug("No running project for ${recentProject.projectPath}")
      ProjectState.Stopped
    }
  }

  // IDE builds newer than 231.0 are treated as running even with a modal dialog open
  private fun checkCanSkipModalDialogs() =
    if (recentProject.ideFromStatus?.productInfo?.buildNumber?.let { VersionComparatorUtil.compare(it, "231.0") > 0 } == true)
      /**
       * Example: build "232.1" compares greater and gives Running, while "231.0" itself, or a
       * missing build number, gives ModalDialogOpened.
       */
      ProjectState.Running
    else
      ProjectState.ModalDialogOpened

  /**
   * Only the product code is compared; version and install path are ignored.
   */
  private fun findSuitableIdes(ides: List<InstalledIdeInfo>): List<InstalledIdeInfo> {
    return ides.filter {
      it.productInfo.productCode == recentProject.product.productCode
    }
  }


  suspend fun stopProject() {
    projectActions.stopProject()
  }
}

/**
 * Character limit for the path text shown in the link.
 */
private const val MAX_PROJECT_PATH_LENGTH: Int = 42

data class SshRecentProject(
  @param:NlsSafe
  override val projectPath: String,
  @param:NlsSafe
  override val projectPathLink: String?,
  override val product: IntelliJPlatformProduct,
  var ideFromStatus: InstalledIdeInfo?,
  override val date: Date,
  val status: UnattendedHostStatus,
) : RecentProject {
  /**
   * Prefers the link path and shortens it with an ellipsis to fit MAX_PROJECT_PATH_LENGTH.
   */
  val presentableProjectPath: String
    @NlsSafe
    get() = StringUtil.shortenPathWithEllipsis(
      (projectPathLink ?: projectPath),
      MAX_PROJECT_PATH_LENGTH
    )
}

/**
 * Returns null when the status holds no single project or has no last-opened time. The IDE is
 * matched by exact path equality and may be null.
 */
fun fromStatus(
  status: UnattendedHostStatus,
  installedIdes: List<InstalledIdeInfo>,
): SshRecentProject? {
  // A null projects list also fails this check, because null is not equal to 1.
  if (status.projects?.size != 1) return null

  val projectStatus = status.projects?.get(0) ?: return null
  val product = getProductFrom(status)
  val ide = installedIdes.firstOrNull { it.pathToIde == status.idePath }

  // dateLastOpened is read as epoch milliseconds.
  val date = projectStatus.dateLastOpened?.let { Date.from(Instant.ofEpochMilli(it)) } ?: return null
  return SshRecentProject(
    projectStatus.projectPath,
    projectStatus.projectPathLink,
    product,
    ide,
    date,
    status,
  )
}

/**
 * Decides whether the project link may be enabled.
 */
fun RecentUIState<ProjectState>.isReadyToOpen(): Boolean =
  when (get()) {
    ProjectState.Uninitialized,
    ProjectState.NoIde,
      -> false
    else -> true
  }

/**
 * Used to show the last-active time while the project is not running.
 */
fun RecentUIState<ProjectState>.showLastActive(): Boolean =
  when (get()) {
    ProjectState.Running,
    ProjectState.ModalDialogOpened,
      -> false
    else -> true
  }

/**
 * Treats a running project with an open modal dialog as running too; the result is always the
 * inverse of showLastActive.
 */
fun RecentUIState<ProjectState>.isProjectRunning(): Boolean =
  when (get()) {
    ProjectState.Running,
    ProjectState.ModalDialogOpened,
      -> true
    else -> false
  }
