// Stand-in for the IDE platform's BadgeIcon: an icon with a colored badge painted over it.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Paint
import java.awt.geom.Ellipse2D
import java.awt.geom.RoundRectangle2D
import javax.swing.Icon

class BadgeIcon(val icon: Icon, val paint: Paint, val provider: BadgeShapeProvider) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    icon.paintIcon(c, g, x, y)
    val g2 = g.create() as Graphics2D
    g2.paint = paint
    val w = iconWidth.toDouble()
    val h = iconHeight.toDouble()
    when (provider) {
      is BadgeDotProvider -> {
        val r = provider.radius * w
        g2.fill(Ellipse2D.Double(x + provider.x * w - r, y + provider.y * h - r, 2 * r, 2 * r))
      }
      is BadgeRectProvider -> g2.fill(RoundRectangle2D.Double(
        x + provider.left * w, y + provider.top * h,
        (provider.right - provider.left) * w, (provider.bottom - provider.top) * h,
        provider.arc * w, provider.arc * h))
    }
    g2.dispose()
  }

  override fun getIconWidth(): Int = icon.iconWidth

  override fun getIconHeight(): Int = icon.iconHeight
}
