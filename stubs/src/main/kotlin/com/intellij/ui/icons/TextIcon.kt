// Stand-in for the IDE platform's text icon: a short text drawn at a font size.
package com.intellij.ui.icons

import java.awt.Component
import java.awt.Font
import java.awt.Graphics
import java.awt.image.BufferedImage
import javax.swing.Icon
import kotlin.math.ceil

class TextIcon(val text: String, val fontSize: Float) : Icon {
  private val font: Font = Font(Font.DIALOG, Font.PLAIN, 12).deriveFont(fontSize)

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.font = font
    g.drawString(text, x, y + g.fontMetrics.ascent)
  }

  private val metrics get() = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).graphics.getFontMetrics(font)

  override fun getIconWidth(): Int = metrics.stringWidth(text)

  override fun getIconHeight(): Int = ceil(metrics.height.toDouble()).toInt()
}
