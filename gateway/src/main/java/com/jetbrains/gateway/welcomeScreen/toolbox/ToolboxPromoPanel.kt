/*
 * Builds a transparent promo banner with the Toolbox icon and title on one row, and a dynamic
 * action link plus a learn-more browser link on the next. Creating it asks the shared status
 * service to refresh the Toolbox status.
 */
package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.icons.AllIcons
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.InlineBannerBase
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.gateway.GatewayBundle
import kotlinx.coroutines.CoroutineScope
import java.awt.BorderLayout

class ToolboxPromoPanel(private val coroutineScope: CoroutineScope) : InlineBannerBase(EditorNotificationPanel.Status.Promo, gap, "") {
    init {
        // Requested before the link is built, but the refresh runs on the service's own scope, so
        // it may finish after construction.
        ToolboxStatusService.getInstance().scheduleUpdateToolboxStatus()
        isOpaque = false
        layout = BorderLayout(gap, gap)

        val panel = panel {
            row {
                icon(AllIcons.Nodes.Toolbox).gap(RightGap.SMALL).align(AlignY.TOP)
                text(GatewayBundle.message("toolbox.promo.title"))
            }
            row {
                cell(ToolboxDynamicActionLink(coroutineScope))
                browserLink(GatewayBundle.message("toolbox.promo.learn.mote.link.title"), GatewayBundle.message("toolbox.promo.learn.more.link"))
            }
        }.apply {
            // Made non-opaque to match the banner, which is non-opaque too.
            isOpaque = false
        }

        add(panel, BorderLayout.CENTER)
    }
}
