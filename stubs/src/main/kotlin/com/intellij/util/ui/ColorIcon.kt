// Stand-in for the IDE platform's ColorIcon: a rectangle filled with one color.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

open class ColorIcon(private val width: Int, private val height: Int, color: Color, private val border: Boolean = false) : Icon {
  constructor(size: Int, color: Color) : this(size, size, color)

  val iconColor: Color? = color

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.color = iconColor
    g.fillRect(x, y, width, height)
    if (border) {
      g.color = Color.GRAY
      g.drawRect(x, y, width - 1, height - 1)
    }
  }

  override fun getIconWidth(): Int = width

  override fun getIconHeight(): Int = height
}
