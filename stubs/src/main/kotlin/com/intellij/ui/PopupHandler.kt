// Stand-in for the IDE platform's PopupHandler: a mouse listener that opens a popup on the popup trigger
// (a right click).
package com.intellij.ui

import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

abstract class PopupHandler : MouseAdapter() {
  abstract fun invokePopup(comp: Component?, x: Int, y: Int)

  override fun mousePressed(e: MouseEvent) = handle(e)

  override fun mouseReleased(e: MouseEvent) = handle(e)

  private fun handle(e: MouseEvent) {
    if (e.isPopupTrigger && !e.isConsumed) {
      invokePopup(e.component, e.x, e.y)
      e.consume()
    }
  }
}
