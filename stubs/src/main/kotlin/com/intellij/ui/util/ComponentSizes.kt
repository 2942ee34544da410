// Stand-in for the IDE platform's component size helpers.
@file:JvmName("ComponentSizes")
package com.intellij.ui.util

import javax.swing.JComponent

var JComponent.preferredHeight: Int
  get() = preferredSize.height
  set(value) {
    preferredSize = java.awt.Dimension(preferredSize.width, value)
  }

var JComponent.preferredWidth: Int
  get() = preferredSize.width
  set(value) {
    preferredSize = java.awt.Dimension(value, preferredSize.height)
  }

fun JComponent.setMaximumWidth(width: Int) {
  maximumSize = java.awt.Dimension(width, maximumSize.height)
}
