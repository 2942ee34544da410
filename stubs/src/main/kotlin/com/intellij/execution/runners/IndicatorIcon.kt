// Stand-in for the IDE platform's IndicatorIcon: an icon (or empty space) with a colored dot in its corner.
package com.intellij.execution.runners

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class IndicatorIcon(val base: Icon?, val emptyIconWidth: Int, val emptyIconHeight: Int, val color: Color) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    base?.paintIcon(c, g, x, y)
    val size = iconWidth.coerceAtMost(iconHeight) / 3
    g.color = color
    g.fillOval(x + iconWidth - size, y + iconHeight - size, size, size)
  }

  override fun getIconWidth(): Int = base?.iconWidth ?: emptyIconWidth

  override fun getIconHeight(): Int = base?.iconHeight ?: emptyIconHeight
}
