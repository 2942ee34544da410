/*
 * Styles a label as small text in the inactive title-pane color, with the Code With Me access-dot
 * icon scaled 1.6 times and a one-pixel icon gap.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.icons.AllIcons
import com.intellij.util.IconUtil
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import javax.swing.JLabel

internal object RecentProjectsPanelCreateInnerPanelPanelClosure1x1x2x1x2 : Function1<JLabel, Unit> {

    override fun invoke(label: JLabel) {
        label.icon = IconUtil.scale(AllIcons.CodeWithMe.CwmAccessDotOn, null, 1.6f)
        label.iconTextGap = 1
        label.foreground = JBUI.CurrentTheme.CustomFrameDecorations.titlePaneInactiveInfoForeground()
        label.font = JBFont.small()
    }
}
