/*
 * Builds the header row for one recent-connection group. The row holds a resizable label showing
 * user@host and an SSH terminal button. When the search field has text, the part of the label that
 * matches it is highlighted. The button is hidden unless terminals are supported. It opens a
 * terminal for the group's last project and does nothing when the group is empty. The row gets a
 * top gap of 8.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.advanced.AdvancedSettingsConfigurable
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.gridLayout.VerticalGaps
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.TerminalFacade
import icons.GatewayCoreIcons

internal class RecentProjectsPanelCreateInnerPanelPanelClosure1x1x1(private val outer: RecentProjectGroup) : Function1<Panel, Unit> {
    override fun invoke(panel: Panel) {
        panel.row {
            val label1 = label(outer.value.username + "@" + outer.value.host)
                    .applyToComponent(RecentProjectsPanelCreateInnerPanelPanelLabelClosure1x1x1x1x1)
                    .resizableColumn()
            // Highlight the part of the host label that matches the current search text
            if (outer.outer.outer.searchField.text.isNotEmpty()) {
                AdvancedSettingsConfigurable.updateMatchText(label1.component, outer.value.username + "@" + outer.value.host, outer.outer.outer.searchField.text)
            }
            actionButton(object : AnAction() {
                init {
                    templatePresentation.icon = GatewayCoreIcons.Ssh_16
                    templatePresentation.description = GatewayBundle.message("ssh.open.ssh.terminal")
                }

                override fun update(e: AnActionEvent) {
                    // This runs on each presentation update, so the button disappears rather than
                    // greying out when the terminal is unsupported.
                    e.presentation.setEnabledAndVisible(TerminalFacade.getInstance().isTerminalSupported)
                }

                override fun actionPerformed(e: AnActionEvent) {
                    if (outer.value.projects.isNotEmpty()) {
                        // Only the last project's SSH config is used; with projects [a, b], the
                        // dialog opens for b and is titled with b's config name.
                        val last = outer.value.projects.last()
                        val sshConfig = last.sshConfig
                        TerminalFacade.getInstance().showDialog(sshConfig, sshConfig.name)
                    }
                }
            })
        }
                .customize(VerticalGaps(top = 8))
    }

}
