package com.jetbrains.gateway.welcomeScreen.promotion

import com.intellij.ide.BrowserUtil
import com.intellij.ide.plugins.PluginNode
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.ui.components.ActionLink
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.thirdParty.OpenLinkAction
import javax.swing.Icon
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

/** A promoted plugin as the repository offers it, with its links. */
class GatewayPluginPromotionDescriptor(
  val pluginNode: PluginNode,
  val pluginId: com.intellij.openapi.extensions.PluginId,
  val name: String,
  val icon: Icon,
  val statId: String?,
  val links: List<OpenLinkAction>,
  val moreLink: String?,
  val actionId: String?,
) {
  /** The documentation link: opens [moreLink], or offers the [links] when there are any. */
  fun createActionLink(): ActionLink {
    val link = ActionLink(GatewayBundle.message("welcome.tab.documentation"))
    link.addActionListener {
      // With no links and no moreLink, a click does nothing.
      if (links.isEmpty()) {
        moreLink?.let { BrowserUtil.browse(it) }
      }
      else {
        val menu = JPopupMenu()
        for (action in links) {
          menu.add(JMenuItem(action.templatePresentation.text).apply {
            addActionListener {
              // The action gets an empty data context and no input event. OpenLinkAction uses
              // neither.
              action.actionPerformed(AnActionEvent.createEvent(DataContext.EMPTY_CONTEXT, Presentation(), ActionPlaces.UNKNOWN, null, null))
            }
          })
        }
        // The menu opens just below the link, at its left edge.
        menu.show(link, 0, link.height)
      }
    }
    link.setExternalLinkIcon()
    return link
  }
}
