// Stand-in for the IDE platform's DoubleClickListener: reacts to double clicks of the left button.
package com.intellij.ui

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.SwingUtilities

abstract class DoubleClickListener {
  /** True when the click was handled (the event is then consumed). */
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  private val listener = object : MouseAdapter() {
    override fun mouseClicked(e: MouseEvent) {
      if (SwingUtilities.isLeftMouseButton(e) && e.clickCount == 2 && onDoubleClick(e)) e.consume()
    }
  }

  fun installOn(component: JComponent) {
    component.addMouseListener(listener)
  }

  fun uninstall(component: JComponent) {
    component.removeMouseListener(listener)
  }
}
