// Stand-in for the IDE platform's RowIcon: icons drawn side by side, left to right.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class RowIcon(vararg icons: Icon?) : com.intellij.ui.icons.RowIcon {
  private val icons: List<Icon?> = icons.toList()

  override val allIcons: List<Icon> get() = icons.filterNotNull()

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    var left = x
    for (icon in allIcons) {
      icon.paintIcon(c, g, left, y)
      left += icon.iconWidth
    }
  }

  override fun getIconWidth(): Int = allIcons.sumOf { it.iconWidth }

  override fun getIconHeight(): Int = allIcons.maxOfOrNull { it.iconHeight } ?: 0
}
