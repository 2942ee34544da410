// Stand-in for the IDE platform's colored severity icon: an icon that stands for a color (a severity's).
package com.intellij.codeHighlighting

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class HighlightDisplayLevelColoredIcon(val icon: Icon, val color: Color) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = icon.paintIcon(c, g, x, y)

  override fun getIconWidth(): Int = icon.iconWidth

  override fun getIconHeight(): Int = icon.iconHeight
}
