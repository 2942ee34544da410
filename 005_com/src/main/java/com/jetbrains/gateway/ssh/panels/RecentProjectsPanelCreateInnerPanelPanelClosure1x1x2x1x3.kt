/*
 * Styles a label as small text in the inactive title-pane info color, like the access-dot label
 * but without an icon.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import javax.swing.JLabel

internal object RecentProjectsPanelCreateInnerPanelPanelClosure1x1x2x1x3 : Function1<JLabel, Unit> {

    override fun invoke(label: JLabel) {
        label.foreground = JBUI.CurrentTheme.CustomFrameDecorations.titlePaneInactiveInfoForeground()
        label.font = JBFont.small()
    }
}
