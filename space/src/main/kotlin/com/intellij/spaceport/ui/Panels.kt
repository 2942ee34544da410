/*
 * Small Swing helpers: transparent stacking panels with gaps scaled by JBUI.scale, a URL shortened
 * for display, a vertical-only transparent scroll pane, and mouse listeners for hovering and for
 * clicks that also reach nested children.
 */
package com.intellij.spaceport.ui

import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.util.ui.JBUI
import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.ScrollPaneConstants

/**
 * A transparent panel that stacks its children top to bottom, [gap] pixels apart.
 */
fun verticalPanel(gap: Int = 0): JPanel = JPanel(VerticalLayout(JBUI.scale(gap))).apply { isOpaque = false }

/**
 * A transparent panel that lines its children up left to right, [hgap] pixels apart; [vgap] is kept above and below.
 */
fun horizontalPanel(hgap: Int = 0, vgap: Int = 0): JPanel = JPanel(HorizontalLayout(JBUI.scale(hgap))).apply {
  // Transparent, so the parent's background shows through.
  isOpaque = false
  // vgap becomes an empty border above and below, with nothing at the sides.
  border = JBUI.Borders.empty(vgap, 0)
}

/**
 * The server address as it is shown: without the scheme and the trailing slash.
 */
fun String.cleanupUrl(): String = removePrefix("https://").removePrefix("http://").removeSuffix("/")

object Scroll {
  /**
   * The component in a borderless, transparent scroll pane that scrolls vertically only.
   */
  fun wrapWithScrollPane(component: JComponent): JScrollPane = JBScrollPane(component).apply {
    border = JBUI.Borders.empty()
    isOpaque = false
    viewport.isOpaque = false
    // Horizontal scrolling is switched off; only vertical scrolling remains.
    horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
  }
}

object Mouse {
  /**
   * Calls [listener] with true when the pointer enters [component] and with false when it leaves it (not when it moves onto
   * one of its children).
   */
  fun addMouseHoveringListener(component: JComponent, listener: (Boolean) -> Unit) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mouseEntered(e: MouseEvent) = listener(true)

      override fun mouseExited(e: MouseEvent) {
        // Moving onto a child also sends an exit event to the component; false is reported only
        // when the point is outside the component's own bounds.
        if (!component.contains(e.point)) listener(false)
      }
    })
  }

  /**
   * Calls [listener] on each click on [component] or on one of its children.
   */
  fun addMouseClickListener(component: JComponent, listener: (MouseEvent) -> Unit) {
    val adapter = object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) = listener(e)
    }
    fun add(c: Component) {
      // One adapter is attached to the component and, recursively, to every nested child, so a
      // click on any of them is reported.
      c.addMouseListener(adapter)
      (c as? java.awt.Container)?.components?.forEach(::add)
    }
    add(component)
    // Children added later are covered too, along with everything nested in them.
    component.addContainerListener(object : java.awt.event.ContainerAdapter() {
      override fun componentAdded(e: java.awt.event.ContainerEvent) = add(e.child)
    })
  }
}
