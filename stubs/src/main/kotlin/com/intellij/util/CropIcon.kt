// Stand-in for the IDE platform's CropIcon: the part of an icon inside a rectangle.
package com.intellij.util

import java.awt.Component
import java.awt.Graphics
import java.awt.Rectangle
import javax.swing.Icon

class CropIcon(val sourceIcon: Icon, val crop: Rectangle) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    val g2 = g.create(x, y, crop.width, crop.height)
    sourceIcon.paintIcon(c, g2, -crop.x, -crop.y)
    g2.dispose()
  }

  override fun getIconWidth(): Int = crop.width

  override fun getIconHeight(): Int = crop.height
}
