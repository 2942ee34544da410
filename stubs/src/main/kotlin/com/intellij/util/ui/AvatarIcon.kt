// Stand-in for the IDE platform's AvatarIcon: a rounded square with a gradient and the initials of a name.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Component
import java.awt.GradientPaint
import java.awt.Graphics
import java.awt.Graphics2D

class AvatarIcon(val targetSize: Int, val arcRatio: Double, val presentation: AvatarPresentation) : javax.swing.Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    val g2 = g.create() as Graphics2D
    val (from, to) = presentation.colors()
    g2.paint = GradientPaint(x.toFloat(), y.toFloat(), from, (x + targetSize).toFloat(), (y + targetSize).toFloat(), to)
    val arc = (targetSize * arcRatio).toInt()
    g2.fillRoundRect(x, y, targetSize, targetSize, arc, arc)
    g2.color = Color.WHITE
    val initials = presentation.name.split(' ', '-', '_').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() }
    g2.drawString(initials, x + targetSize / 4, y + targetSize * 3 / 4)
    g2.dispose()
  }

  override fun getIconWidth(): Int = targetSize

  override fun getIconHeight(): Int = targetSize
}
