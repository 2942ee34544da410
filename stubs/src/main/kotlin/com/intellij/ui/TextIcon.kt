// Stand-in for the IDE platform's badge text icon: a text on a (rounded) background with an optional border.
package com.intellij.ui

import java.awt.Color
import java.awt.Component
import java.awt.Font
import java.awt.Graphics
import java.awt.Insets
import java.awt.image.BufferedImage
import javax.swing.Icon

class TextIcon(
  val text: String?,
  val foreground: Color?,
  val background: Color?,
  val borderColor: Color?,
  val round: Int,
  val withBorders: Boolean,
) : Icon {
  var font: Font = Font(Font.DIALOG, Font.PLAIN, 11)
  var insets: Insets = Insets(0, 0, 0, 0)

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    background?.let { g.color = it; g.fillRoundRect(x, y, iconWidth, iconHeight, round, round) }
    if (withBorders) borderColor?.let { g.color = it; g.drawRoundRect(x, y, iconWidth - 1, iconHeight - 1, round, round) }
    g.font = font
    g.color = foreground ?: Color.BLACK
    g.drawString(text ?: "", x + insets.left, y + insets.top + g.fontMetrics.ascent)
  }

  private val metrics get() = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).graphics.getFontMetrics(font)

  override fun getIconWidth(): Int = metrics.stringWidth(text ?: "") + insets.left + insets.right

  override fun getIconHeight(): Int = metrics.height + insets.top + insets.bottom
}
