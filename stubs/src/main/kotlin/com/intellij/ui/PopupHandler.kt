// Stand-in for the IDE platform's PopupHandler: a mouse listener that opens a popup on the popup trigger
// (a right click); installPopupMenu shows an action group's popup menu.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

abstract class PopupHandler : MouseAdapter() {
  abstract fun invokePopup(comp: Component?, x: Int, y: Int)

  override fun mousePressed(e: MouseEvent) = handle(e)

  override fun mouseReleased(e: MouseEvent) = handle(e)

  companion object {
    /** Shows the group's actions in a popup menu on the component's popup trigger. */
    @JvmStatic
    fun installPopupMenu(component: JComponent, group: ActionGroup, place: String): PopupHandler {
      val handler = object : PopupHandler() {
        override fun invokePopup(comp: Component?, x: Int, y: Int) {
          ActionManager.getInstance().createActionPopupMenu(place, group).component.show(comp, x, y)
        }
      }
      component.addMouseListener(handler)
      return handler
    }
  }

  private fun handle(e: MouseEvent) {
    if (e.isPopupTrigger && !e.isConsumed) {
      invokePopup(e.component, e.x, e.y)
      e.consume()
    }
  }
}
