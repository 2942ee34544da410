/*
 * Adds a "more" button to a recent-project entry. Clicking it opens a popup menu at the clicked
 * component's top-left corner. The menu has a stop item, which kills the remote IDE over SSH, and
 * a remove item, which drops the entry from the recent connections. The stop item is visible only
 * while projectIsRunning is true, and the kill runs on a background IO coroutine.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.remote.RemoteCredentials
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.LinuxSshCommandsExecutor
import com.jetbrains.gateway.ssh.SshRecentConnectionsManager
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.function.Supplier

class RecentProjectsPanelCreateInnerPanelPanelClosure1x1x2x1x4 internal constructor(private val outer: RecentProjectActions, private val projectIsRunning: AtomicBooleanProperty, private val copyToCredentials: RemoteCredentials) : AnAction() {
    init {
        val icon = AllIcons.Actions.More
        templatePresentation.icon = icon
    }

    override fun actionPerformed(e: AnActionEvent) {
        // The group and popup are rebuilt on every click, so the stop item's visibility reflects
        // the flag's current value.
        DefaultActionGroup(object : AnAction(Supplier { GatewayBundle.message("ssh.stop.instance") }) {
            init {
                templatePresentation.icon = AllIcons.Actions.Suspend
            }

            override fun update(e: AnActionEvent) {
                e.presentation.setEnabledAndVisible(projectIsRunning.get())
            }

            override fun actionPerformed(e: AnActionEvent) {
                // The eternal lifetime means closing the popup or panel never cancels an in-flight
                // kill.
                Lifetime.eternal.launchIOBackground {
                    val pathToIde = outer.outer.project.ideVersion.pathToIde
                    try {
                        LinuxSshCommandsExecutor(copyToCredentials).killHostIde(pathToIde, outer.outer.project.projectPath)
                        // This is reached only if killHostIde returns normally; after a failure
                        // the flag stays true and stop remains offered.
                        projectIsRunning.set(false)
                    } catch (e: Throwable) {
                        Logger.getInstance(CoroutineScope::class.java).warn(e)
                    }
                }
            }
        }, Separator(), object : AnAction(Supplier { GatewayBundle.message("ssh.remove.last") }) {
            override fun actionPerformed(e: AnActionEvent) {
                SshRecentConnectionsManager.getInstance().remove(outer.outer.project.sshConfig, outer.outer.project.projectPath)
                // The view is refreshed explicitly so the removed entry disappears immediately.
                outer.outer.outer.outer.outer.updateRecentView()
            }
        })
                .let { ActionManager.getInstance().createActionPopupMenu("unknown", it).component }
                .show(e.inputEvent.component, 0, 0)
    }
}
