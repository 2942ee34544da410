/*
 * Supplies the SSH entry of the recent-connections screen: its icon, title, id and a scrollable
 * view that is rebuilt on each refresh. createRecentsView stores the lifetime and puts a new inner
 * panel into the single scroll pane. updateRecentView swaps in another new panel and returns focus
 * to the search field. Rows and actions come from builder objects that receive this instance, so
 * they share its search field, alarm, lifetime and nothingFoundRow. Opening a recent project
 * checks the SSH connection and authentication first, and connects only if that succeeds.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.ui.SearchTextField
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.Alarm
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.rd.util.lifetime.Lifetime
import icons.GatewayCoreIcons
import java.awt.Color
import java.awt.Component
import javax.swing.BorderFactory
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.ScrollPaneConstants

/**
 * Lets builders replace the displayed content with another component; the empty-state action uses
 * it to show the SSH connector's view.
 */
class RecentProjectsPanel(val setContentCallback: (Component) -> Unit) : GatewayRecentConnections {
  companion object {
    internal val logger = Logger.getInstance(RecentProjectsPanel::class.java)
    const val ID = "Gateway.SSH.Recent.Connections"
  }

  /**
   * Each color has a light-theme value and a dark-theme value. The separator color prefers the
   * theme's Group.separatorColor key.
   */
  internal val DIVIDER_COLOR = JBColor(0xD9D9D9, 0x515151)
  internal val ENABLED_SEPARATOR_FOREGROUND: Color = JBColor.namedColor("Group.separatorColor", JBColor(Gray.xCD, Gray.x51))
  private val scrollPane: JBScrollPane
  /**
   * Set only by createRecentsView. Because it is lateinit, reading it before then throws.
   */
  internal lateinit var lifetime: Lifetime
  internal val searchAlarm = Alarm()
  internal lateinit var nothingFoundRow: Row
  /**
   * Built once with the panel, so it keeps its text and listener across every inner-panel rebuild.
   */
  internal val searchField = SearchTextField().apply {
    textEditor.emptyText.text = GatewayBundle.message("ssh.search")
    addDocumentListener(RecentProjectsPanelSpecialInlinedApplyLambda1(this@RecentProjectsPanel))
  }

  internal fun createEmptyRecentProjectsPanel(parent: Panel): Panel =
    parent.panel(RecentProjectsPanelCreateEmptyRecentProjectsPanelClosure(this))

  internal fun createRecentProjectsPanel(parent: Panel, recentModelsList: List<RecentConnectionModel>): Panel =
    parent.panel(RecentProjectsPanelCreateRecentProjectsPanelClosure(this, recentModelsList))

  /**
   * The background matches the welcome screen, and the border is removed so the panel sits flush
   * in the borderless scroll pane.
   */
  private fun createRecentProjectsInnerPanel(): DialogPanel = panel(RecentProjectsPanelCreateRecentProjectsInnerPanelPanelClosure(this)).apply {
    background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    border = BorderFactory.createEmptyBorder()
  }


  override val recentsIcon: Icon
    get() = GatewayCoreIcons.Ssh_16


  override val recentsTitle: String
    get() = GatewayBundle.message("ssh.connector.recents.name")

  override val id: String
    get() = ID

  /**
   * Replaces the whole inner panel rather than editing rows, then refocuses the search field.
   */
  override fun updateRecentView() {
    scrollPane.viewport.view = createRecentProjectsInnerPanel()
    searchField.requestFocus()
  }

  init {
    scrollPane = JBScrollPane().apply {
      verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
      border = BorderFactory.createEmptyBorder()
    }
  }

  /**
   * Lifetime is stored before the inner panel is built, because builder code and actions read
   * panel.lifetime. The same scroll pane is returned every time.
   */
  override fun createRecentsView(lifetime: Lifetime): JComponent {
    this@RecentProjectsPanel.lifetime = lifetime
    scrollPane.viewport.view = createRecentProjectsInnerPanel()
    return scrollPane
  }

  internal fun createShowRecentProjectOptionsAction(recentProject: RecentProjectModel, projectIsRunning: AtomicBooleanProperty): DumbAwareAction =
    RecentProjectsPanelCreateShowRecentProjectOptionsActionClosure(this, projectIsRunning, recentProject)

  internal fun createOpenSshTerminalAction(model: RecentConnectionModel): DumbAwareAction =
    RecentProjectsPanelCreateOpenSshTerminalActionClosure(model, GatewayBundle.message("ssh.open.ssh.terminal"), GatewayBundle.message("ssh.open.ssh.terminal"),
                          GatewayCoreIcons.Ssh_16)

  internal fun createNewProjectAction(model: RecentConnectionModel): DumbAwareAction =
    RecentProjectsPanelCreateNewProjectActionClosure(this, model, GatewayBundle.message("ssh.create.new.project"), GatewayBundle.message("ssh.create.new.project"),
                     AllIcons.General.Add)

  /**
   * Returns silently if the check fails. Otherwise it passes every parameter as a string, with
   * deploy fixed to "false" and the IDE given by build number, product code and path.
   */
  internal suspend fun onClickRecentProjectLinkHandler(recentProject: RecentProjectModel) {
    val connectionStatus: SshAuthenticationUi.SshConnectionStatus = SshAuthenticationUi.checkConnectionAndAuthenticate(recentProject.sshConfig)
    if (!connectionStatus.isSucceeded) return
    GatewayUI.getInstance().connect(mapOf(
      "type" to "ssh",
      "deploy" to false.toString(),
      "ssh" to recentProject.sshConfig.id,
      "projectPath" to recentProject.projectPath,
      "buildNumber" to recentProject.ideVersion.buildNumber,
      "productCode" to recentProject.ideVersion.product.productCode,
      "idePath" to recentProject.ideVersion.pathToIde

    ),
                                    RecentProjectsPanelOnClickRecentProjectLinkHandlerClosure2(this))
  }

}
