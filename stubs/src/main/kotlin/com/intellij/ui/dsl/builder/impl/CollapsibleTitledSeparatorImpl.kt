// Stand-in for the IDE platform's collapsible titled separator: a title that shows and hides what it heads.
package com.intellij.ui.dsl.builder.impl

import java.awt.BorderLayout
import java.awt.Cursor
import java.awt.Font
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSeparator

class CollapsibleTitledSeparatorImpl(private val title: String) : JPanel(BorderLayout()) {
  private val label = JLabel()
  private val listeners = mutableListOf<(Boolean) -> Unit>()

  var titleFont: Font
    get() = label.font
    set(value) {
      label.font = value
    }

  var isExpanded: Boolean = true
    set(value) {
      field = value
      label.text = (if (value) "▾ " else "▸ ") + title
      listeners.forEach { it(value) }
    }

  init {
    isOpaque = false
    label.text = "▾ $title"
    label.cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    label.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        isExpanded = !isExpanded
      }
    })
    add(label, BorderLayout.WEST)
    add(JSeparator(), BorderLayout.CENTER)
  }

  /** Called with the new state each time the separator is expanded or collapsed. */
  fun onAction(listener: (Boolean) -> Unit) {
    listeners.add(listener)
  }
}
