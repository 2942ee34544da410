// Stand-in for the IDE platform's CheckboxIcon: a check box drawn in a color, ticked or not.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object CheckboxIcon {
  class WithColor(private val size: Int, val color: Color, val isSelected: Boolean) : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      g.color = color
      g.fillRect(x, y, size, size)
      if (isSelected) {
        g.color = Color.WHITE
        g.drawLine(x + size / 4, y + size / 2, x + size / 2, y + size * 3 / 4)
        g.drawLine(x + size / 2, y + size * 3 / 4, x + size * 3 / 4, y + size / 4)
      }
    }

    override fun getIconWidth(): Int = size

    override fun getIconHeight(): Int = size
  }
}
