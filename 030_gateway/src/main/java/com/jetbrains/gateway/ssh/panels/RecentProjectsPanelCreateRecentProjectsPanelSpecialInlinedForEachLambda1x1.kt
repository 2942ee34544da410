/*
 * Builds one connection entry inside a recent-projects section. It adds a header sub-panel, then
 * one row per project with an icon, a link, two status labels and an options button, then a
 * separator unless this connection is last in the section's list. Each row checks over SSH, on a
 * pooled thread, whether its project is running. The answer goes into an AtomicBooleanProperty. A
 * ComponentPredicate wraps that property, so the two status labels swap visibility when it
 * changes, and the options action receives the same property.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.options.advanced.AdvancedSettingsConfigurable
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.gridLayout.Gaps
import com.intellij.ui.dsl.gridLayout.HorizontalAlign
import com.intellij.ui.dsl.gridLayout.VerticalGaps
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.not
import com.intellij.util.IconUtil
import com.intellij.util.application
import com.intellij.util.text.DateFormatUtil
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.SshCommandsExecutor

// An entry in the list of recent remote connections.
// It contains a header and links representing projects that are currently running or were opened recently.
// Each link has a button with options for the project.
internal class RecentProjectsPanelCreateRecentProjectsPanelSpecialInlinedForEachLambda1x1(private val recentConnection: RecentConnectionModel, private val section: RecentProjectsSection, private val recentProjectsPanel: Panel) :
    (Panel) -> Unit {
    override fun invoke(headerInnerPanel: Panel) {
      // The header is built by a separate function object that receives this instance; like each
      // project row, it gets 24-unit left and right gaps.
      headerInnerPanel
        .panel(RecentProjectsPanelCreateRecentProjectsPanelSpecialInlinedForEachLambda1x1x1(this))
        .customize(Gaps(0, 24, 0, 24))
      for (projectModel in recentConnection.projects) {
        headerInnerPanel.panel {
          row {
            icon(projectModel.ideVersion.product.icon)
            val link = cell(ActionLink(projectModel.projectPath, RecentProjectsPanelCreateRecentProjectsPanelSpecialInlinedForEachLambda1x1x2x1x1(projectModel))).resizableColumn()

            // Update the search matching text for the link
            if (section.panel.searchField.text.isNotEmpty()) {
              // This runs only while the search field holds text, so links are marked as matching
              // only during a search.
              AdvancedSettingsConfigurable.updateMatchText(link.component, projectModel.projectPath, section.panel.searchField.text)
            }

            // Execute running project detection on pooled thread, it shouldn't block the UI thread
            val isProjectRunning = AtomicBooleanProperty(false)
            // The predicate reads the shared flag, and each listener registered through visibleIf
            // is called after every change with the flag's current value.
            val projectRunning = object : ComponentPredicate() {
              override fun addListener(listener: (Boolean) -> Unit) {
                isProjectRunning.afterChange { listener(isProjectRunning.get()) }
              }

              override fun invoke(): Boolean {
                return isProjectRunning.get()
              }
            }
            // The flag starts false, so the row shows the last-opened label until this probe sets
            // it, and keeps showing it if the probe returns early or fails.
            application.executeOnPooledThread {
              try {
                val sshCredentials = projectModel.sshConfig.copyToCredentials()
                val password = sshCredentials.password
                val passphrase = sshCredentials.passphrase
                // When both password and passphrase are null or empty, no SSH connection is
                // attempted and the flag stays false.
                if (password.isNullOrEmpty() && passphrase.isNullOrEmpty()) {
                  // skip the request if there is no user-supplied information for authentication
                  return@executeOnPooledThread
                }
                val commandsExecutor = SshCommandsExecutor.create(sshCredentials)
                val runningProjects = commandsExecutor.getOpenedProjects()
                // Only IDEs whose path equals this project's IDE path are checked; if two IDEs run
                // on the host and one path matches, only that IDE's project list is examined.
                val ides = runningProjects.filter { it.idePath == projectModel.ideVersion.pathToIde }
                if (ides.isEmpty()) {
                  return@executeOnPooledThread
                }
                // The flag becomes true if any matching IDE lists this exact project path; a null
                // project list counts as no match, and nothing here resets the flag to false.
                ides.forEach { ide -> if (ide.projects?.any { it.projectPath == projectModel.projectPath } == true) isProjectRunning.set(true) }
              } catch (e: IllegalStateException) {
                // Only IllegalStateException is caught and logged here.
                RecentProjectsPanel.logger.error(e)
              }
            }
            label(GatewayBundle.message("ssh.project.running"))
              .visibleIf(projectRunning)
              .applyToComponent {
                // The running indicator is a scaled-up dot icon, 1.6 times its normal size.
                icon = IconUtil.scale(AllIcons.CodeWithMe.CwmAccessDotOn, null, 1.6f)
                iconTextGap = 1
                foreground = JBUI.CurrentTheme.CustomFrameDecorations.titlePaneInactiveInfoForeground()
                font = JBFont.small()
              }
            // This label is visible only when the flag is false, so exactly one of the two status
            // labels shows at a time.
            label(GatewayBundle.message("ssh.last.opened") + " " + DateFormatUtil.formatPrettyDateTime(projectModel.date))
              .applyToComponent {
                foreground = JBUI.CurrentTheme.CustomFrameDecorations.titlePaneInactiveInfoForeground()
                font = JBFont.small()
              }
              .horizontalAlign(HorizontalAlign.RIGHT)
              .visibleIf(not(projectRunning))
            // The options action receives the same flag, so it can see whether the project is
            // currently running.
            actionButton(section.panel.createShowRecentProjectOptionsAction(projectModel, isProjectRunning))
          }.customize(VerticalGaps.EMPTY)
        }.customize(Gaps(0, 24, 0, 24))
      }
      // indexOf finds the first equal element. With one connection, index 0 equals size minus 1,
      // so no separator is added. A connection that is absent gives -1, which also adds a
      // separator.
      if (section.recentModelsList.indexOf(recentConnection) != section.recentModelsList.size - 1) {
        headerInnerPanel.separator(null, section.panel.ENABLED_SEPARATOR_FOREGROUND)
          .topGap(TopGap.SMALL)
          .bottomGap(BottomGap.SMALL)
      }
    }

}
