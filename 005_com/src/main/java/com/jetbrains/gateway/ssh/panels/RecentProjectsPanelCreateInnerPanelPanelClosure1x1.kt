package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.options.advanced.AdvancedSettingsConfigurable
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.rd.util.withBackgroundProgressContext
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.RemoteCredentialsUtil
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalGaps
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.not
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.ssh.LinuxSshCommandsExecutor
import com.jetbrains.rd.util.lifetime.Lifetime
import java.text.DateFormat
import kotlin.Pair

internal class RecentProjectsPanelCreateInnerPanelPanelClosure1x1(
  private val owner: RecentProjectsPanel,
  private val value: RecentConnectionModel,
  val recentModelsList: List<RecentConnectionModel>)
  : Function1<Panel, Unit> {

  override fun invoke(panel: Panel) {
    // Header and project rows share a 24-pixel side inset so they line up.
    panel.panel(RecentProjectsPanelCreateInnerPanelPanelClosure1x1x1(this)).customize(Gaps(top = 0, left = 24, bottom = 0, right = 24))
    value.projects.forEach { project ->
      panel.panel { createProjectPanel(this@RecentProjectsPanelCreateInnerPanelPanelClosure1x1, project) }
        .customize(Gaps(top = 0, left = 24, bottom = 0, right = 24))
    }
    // A separator goes after every connection group except the last one in the list.
    if (recentModelsList.indexOf(value) != recentModelsList.size - 1) {
      panel.separator(null, owner.ENABLED_SEPARATOR_FOREGROUND).topGap(TopGap.SMALL).bottomGap(BottomGap.SMALL)
    }

  }

  private fun Panel.createProjectPanel(contentCreator: Function1<Panel, Unit>,
                                       project: RecentProjectModel): Row {
    return row {
      icon(project.ideVersion.product.icon)
      val sshCredentials: RemoteCredentials = project.sshConfig.copyToCredentials()
      val projectCheckCoroutineLink = cell(ActionLink(project.projectPath) { _ ->
        // The connection is checked in the background; the project is opened below regardless of the outcome.
        Lifetime.eternal.launchOnUi {
          // A thrown error is turned into a false result carrying its message, so a failed check
          // never escapes the UI coroutine.
          val checkResult = try {
            val result = withBackgroundProgressContext(GatewayBundle.message("ssh.deploy.checkingConnection")) {
              // The connection check is given a 5,000 ms timeout and the progress indicator of the
              // background context, so it can be cancelled there.
              RemoteCredentialsUtil.checkConnection(sshCredentials, 5_000, ProgressManager.getInstance().progressIndicator)
            }
            Pair(result, null)
          }
          catch (e: Throwable) {
            Pair(false, e.message)
          }
        }
        // These parameters reopen the project over the saved SSH configuration without deploying,
        // pointing at the IDE already installed at the recorded path.
        val params = mapOf(
          "type" to "ssh",
          "deploy" to false.toString(),
          "ssh" to project.sshConfig.id,
          "projectPath" to project.projectPath,
          "idePath" to project.ideVersion.pathToIde
        )

        // The recent list is refreshed once the connection finishes, so new dates and running
        // states appear.
        GatewayUI.getInstance().connect(params) { owner.updateRecentView() }
      }).resizableColumn()
      // Matching text in the path link is highlighted only while the search field holds a query.
      if (owner.searchField.text.isNotEmpty()) {
        AdvancedSettingsConfigurable.updateMatchText(projectCheckCoroutineLink.component, project.projectPath, owner.searchField.text)
      }
      // Running project
      // This has to be true only if the same project is actually running. Consider a scenario when multiple projects for the same IDE are running, and we are only interested if THIS exact product and project are running.
      // If the same IDE version, but different project is running, we still have to show the Open Project button enabled for the current project and IDE version.
      val projectIsRunning = AtomicBooleanProperty(false)
      val projectRunning = object : ComponentPredicate() {
        override fun addListener(listener: (Boolean) -> Unit) {
          projectIsRunning.afterChange { listener(projectIsRunning.get()) }
        }
        override fun invoke(): Boolean = projectIsRunning.get()
      }
      // Querying the remote host runs on a pooled thread so building the row never waits on SSH;
      // the predicate listener then flips the badge and date label once the flag changes.
      ApplicationManager.getApplication().executeOnPooledThread {
        try {
          // We only check this if a password or a passphrase is available.
          if (!sshCredentials.password.isNullOrEmpty() || !sshCredentials.passphrase.isNullOrEmpty()) {
            val ideProductForThisProject = LinuxSshCommandsExecutor(sshCredentials).openedProjects.filter {
              it.idePath == project.ideVersion.pathToIde
            }

            // The IDE path filter alone is not enough: several projects may run under one IDE, so
            // the badge is set only when this exact project path is listed.
            if (ideProductForThisProject.isNotEmpty()) { // The product is already running. Now check if it runs specifically this project.
              ideProductForThisProject.forEach { ideDescription ->
                if (ideDescription.projects?.any { it.projectPath == project.projectPath } == true) {
                  ApplicationManager.getApplication().invokeLater({ projectIsRunning.set(true) }, ModalityState.any())
                }
              }
            }
          }
        }
        catch (e: IllegalStateException) {
          LocateRemoteProjectPanel.LOG.error(e)
        }
      }
      label(GatewayBundle.message("ssh.project.running"))
        .visibleIf(projectRunning)
        .applyToComponent(RecentProjectsPanelCreateInnerPanelPanelClosure1x1x2x1x2)
      label(GatewayBundle.message("ssh.last.opened") + " " + DateFormat.getDateTimeInstance().format(project.date))
        .applyToComponent(RecentProjectsPanelCreateInnerPanelPanelClosure1x1x2x1x3)
        .horizontalAlign(HorizontalAlign.RIGHT)
        .visibleIf(projectRunning.not())
      // The action button gets the running flag and the credentials so its actions can use the
      // same state as this row.
      actionButton(RecentProjectsPanelCreateInnerPanelPanelClosure1x1x2x1x4(contentCreator, projectIsRunning, sshCredentials))
    }.customize(VerticalGaps.EMPTY)
  }
}
