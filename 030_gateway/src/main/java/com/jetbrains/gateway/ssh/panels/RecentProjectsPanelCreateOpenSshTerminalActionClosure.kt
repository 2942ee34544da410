/*
 * Defines an action that opens a terminal dialog for the SSH config of the last recent connection,
 * and shows the action only when the terminal facade reports terminal support.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.gateway.ssh.TerminalFacade
import javax.swing.Icon

class RecentProjectsPanelCreateOpenSshTerminalActionClosure(
    private val model: RecentConnectionModel,
    text: String,
    description: String,
    icon: Icon,
) :
    DumbAwareAction(text, description, icon) {
    override fun update(event: AnActionEvent) {
        with(event.presentation) {
            isEnabledAndVisible = TerminalFacade.getInstance().isTerminalSupported()
        }
    }

    override fun actionPerformed(e: AnActionEvent) {
        // With an empty model, or a last entry without an sshConfig, nothing is opened. Otherwise
        // the config and its name are passed to showDialog.
        model.projects.lastOrNull()?.sshConfig?.also {
            TerminalFacade.getInstance().showDialog(it, it.name)
        }
    }
}
