// Stand-in for the IDE platform's SeparatorWithText: a horizontal line with an optional caption.
package com.intellij.ui

import java.awt.BorderLayout
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSeparator

open class SeparatorWithText : JPanel(BorderLayout()) {
  private val label = JLabel()

  init {
    isOpaque = false
    add(label, BorderLayout.WEST)
    add(JSeparator(), BorderLayout.CENTER)
  }

  var caption: String?
    get() = label.text
    set(value) {
      label.text = value
    }
}
