/*
 * Shows, in a modeless dialog, the IDE backends and their projects that a remote host reports as
 * open, and lets the user refresh that list or shut every backend down. Construction builds a
 * header with a refresh button above a placeholder, then starts a first refreshList under the
 * dialog's lifetime. refreshList asks the host accessor for open projects on the IO dispatcher and
 * swaps a newly built panel into the placeholder. OK re-reads the list and shuts each backend
 * down, while dispose ends the lifetime and completes closeClicked.
 */
package com.jetbrains.gateway.ssh.deploy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.methods.HostShutdownMethods
import com.jetbrains.rd.framework.util.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import java.awt.Dimension
import java.util.concurrent.CompletableFuture
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTextPane

@ApiStatus.Internal
class RunningBackendsManagerDialog(
  private val executor: HighLevelHostAccessor,
  private val hostName: String,
) : DialogWrapper(null, true, IdeModalityType.MODELESS) {
  /**
   * Completed from dispose, so it signals every way the dialog closes (OK, Cancel or the window),
   * not only the OK button.
   */
  val closeClicked: CompletableFuture<Unit> = CompletableFuture()

  /**
   * Parent of the refresh jobs the dialog starts; dispose terminates it, so refreshes still
   * running are cancelled with the dialog.
   */
  val lifetime = LifetimeDefinition()

  private val centerPanel: JPanel
  private val placeholder: BorderLayoutPanel

  companion object {
    internal data class BackendInfo (
      @NlsSafe val appName: String,
      @NlsSafe val projectName: String,
      val pathToProject: String,
      val pathToIde: String)
  }

  init {
    title = GatewayBundle.message("ssh.deploy.fix.running.backends.title")

    val topPanel = headerPanel()
    val placeholderPanel = BorderLayoutPanel()

    centerPanel = BorderLayoutPanel(5, 5).apply {
      addToCenter(placeholderPanel)
      addToTop(topPanel)
    }

    placeholder = placeholderPanel

    myOKAction.apply {
      putValue(Action.NAME, GatewayBundle.message("ssh.deploy.fix.running.backends.ok"))
      // Clearing DEFAULT_ACTION on both buttons keeps Enter from triggering the shutdown or cancel
      // by default.
      putValue(DEFAULT_ACTION, null)
    }

    myCancelAction.apply {
      putValue(Action.NAME, GatewayBundle.message("ssh.deploy.fix.running.backends.cancel"))
      putValue(DEFAULT_ACTION, null)
    }

    // init() calls createCenterPanel, so centerPanel and the button setup must already be in place
    // before this call.
    init()

    lifetime.launch {
      refreshList()
    }
  }

  override fun dispose() {
    lifetime.terminate()

    closeClicked.complete(Unit)

    super.dispose()
  }

  internal suspend fun refreshList() {
    // Old placeholder content is removed before the new panel is added, and revalidate plus
    // repaint make Swing lay out and draw the replacement.
    val infos = withContext(Dispatchers.IO) { getBackendInfos() }
    val newPanel = panel(RunningBackendsManagerDialogRefreshListNewPanelClosure(infos, this))

    placeholder.removeAll()
    placeholder.addToCenter(newPanel)
    placeholder.revalidate()
    placeholder.repaint()
  }

  private suspend fun getBackendInfos(): List<BackendInfo> {
    // IDEs whose projects list is null add nothing: one IDE with two projects and one with null
    // yield two entries, each carrying its IDE's version and path.
    return executor.getOpenedProjects().flatMap { ide ->
      ide.projects?.map { project ->
        BackendInfo(ide.appVersion, project.projectName, project.projectPath, ide.idePath)
      } ?: emptyList()
    }
  }

  internal suspend fun killBackend(idePath: String, projectPath: String) {
    // Both paths are passed as ShellArgument.PlainText before being turned into remote paths for
    // the shutdown call.
    HostShutdownMethods.shutdownBackend(
      executor,
      executor.makeRemotePath(ShellArgument.PlainText(idePath)),
      executor.makeRemotePath(ShellArgument.PlainText(projectPath)),
    )
  }

  private suspend fun killAllBackends() {
    // Queries the host again instead of reusing the shown list, so it acts on what runs at OK
    // time; shutdowns run one after another and an exception skips the rest.
    getBackendInfos().forEach { killBackend(it.pathToIde, it.pathToProject) }
  }

  private fun headerPanel(): JPanel {
    val refreshAction = DumbAwareAction.create(GatewayBundle.message("ssh.deploy.fix.running.backends.refresh"), AllIcons.Actions.Refresh) {
      lifetime.launchUnderModalProgress(GatewayBundle.message("ssh.deploy.fix.running.backends.modal.refresh")) {
        RunningBackendsManagerDialogHeaderPanelRefreshActionClosure1x1(this@RunningBackendsManagerDialog)(this)
      }
    }

    return BorderLayoutPanel(5, 5)
      .withPreferredWidth(600)
      .addToCenter(JTextPane().apply {
        @Suppress("DialogTitleCapitalization")
        Messages.configureMessagePaneUi(this, GatewayBundle.message("ssh.deploy.fix.running.backends.title2", hostName))
      })
      .addToRight(ActionButton(refreshAction, refreshAction.templatePresentation.clone(), ActionPlaces.UNKNOWN, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE))
  }

  /**
   * Falls back to 480 wide and zero high when the base class supplies no initial size.
   */
  override fun getInitialSize(): Dimension = super.getInitialSize() ?: JBUI.size(480, 0)

  override fun createCenterPanel(): JComponent = centerPanel

  override fun doOKAction() {
    // The kill job outlives the dialog, which super.doOKAction() below closes (ending its lifetime).
    Lifetime.Eternal.launchUnderModalProgress(GatewayBundle.message("ssh.deploy.fix.running.backends.modal.kill")) {
      killAllBackends()
    }

    super.doOKAction()
  }
}
