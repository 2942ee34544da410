/*
 * Supplies the SSH entry for Gateway's recent-connections screen as a scroll pane whose content is
 * rebuilt as a whole, never patched in place. createRecentsView stores the lifetime and puts the
 * first inner panel into the scroll pane. Each change to the search text schedules
 * updateRecentView through a debounce alarm, and updateRecentView swaps in a freshly built panel.
 * That rebuild does nothing until createRecentsView has run, because it checks for the stored
 * lifetime. The panel-building closures reach back into this object for the lifetime, the search
 * field and setContentCallback.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.ui.SearchTextField
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.Alarm
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.rd.util.lifetime.Lifetime
import icons.GatewayCoreIcons
import java.awt.Color
import java.awt.Component
import javax.swing.BorderFactory
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.ScrollPaneConstants
import javax.swing.event.DocumentEvent

class RecentProjectsPanel(val setContentCallback: (Component?) -> Unit) : GatewayRecentConnections {
  companion object {
    const val ID = "Gateway.SSH.Recent.Connections"
  }

  /**
   * JBColor holds a light-theme and a dark-theme value and picks one by the current theme.
   */
  internal val DIVIDER_COLOR: JBColor = JBColor(0xd9d9d9, 0x515151)

  /**
   * The named theme key is used when the theme defines it; otherwise the light/dark pair given
   * here applies.
   */
  internal val ENABLED_SEPARATOR_FOREGROUND: Color = JBColor.namedColor("Group.separatorColor", JBColor(Gray.xCD, Gray.x51))

  /**
   * One scroll pane is created and returned for the panel's whole life; rebuilds only replace its
   * viewport view.
   */
  private val scrollPane = JBScrollPane().apply {
    verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    border = BorderFactory.createEmptyBorder()
  }

  /**
   * Stays null until createRecentsView runs, so it tells updateRecentView whether a view exists
   * yet; the new-connection button reads it with !!.
   */
  internal var lifetime: Lifetime? = null
  internal val searchAlarm = Alarm()

  internal lateinit var nothingFoundRow: Row

  internal val searchField = SearchTextField().apply {
    textEditor.emptyText.text = GatewayBundle.message("ssh.search")
    addDocumentListener(object : DocumentAdapter() {
      override fun textChanged(e: DocumentEvent) {
        // Debounce typing: rebuild the view only after input settles
        searchAlarm.cancelAllRequests()
        // For example, typing three letters within 300 ms cancels the first two requests, so only
        // one rebuild runs, 300 ms after the last key.
        searchAlarm.addRequest({ updateRecentView() }, 300)
      }
    })
  }

  override fun getId(): String {
    return ID
  }

  override fun getRecentsIcon(): Icon = GatewayCoreIcons.Ssh_16
  override fun getRecentsTitle(): String = GatewayBundle.message("ssh.connector.recents.name")
  override fun createRecentsView(lifetime: Lifetime): JComponent {
    // Kept so that later rebuilds and button handlers can use the same lifetime.
    this.lifetime = lifetime
    scrollPane.viewport.setView(createInnerPanel())

    return scrollPane
  }

  private fun createInnerPanel(): DialogPanel {
    return panel(RecentProjectsPanelCreateInnerPanelClosure(this)).apply {
      background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
      border = BorderFactory.createEmptyBorder()
    }
  }


  override fun updateRecentView() {
    // Search edits made before the view is created are ignored, because no view exists yet to
    // rebuild.
    if (lifetime != null) {
      scrollPane.viewport.setView(createInnerPanel())
      // Swapping the viewport view can move focus, so focus goes back to the search field and
      // typing can continue.
      searchField.requestFocus()
    }
  }
}
