// Stand-in for the IDE platform's ColorizeProxyIcon: an icon painted in one color.
package com.intellij.util.ui

import com.intellij.util.IconUtil
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

abstract class ColorizeProxyIcon(val baseIcon: Icon, val color: Color) : Icon {
  private val colorized: Icon by lazy { IconUtil.colorize(baseIcon, color, false) }

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = colorized.paintIcon(c, g, x, y)

  override fun getIconWidth(): Int = baseIcon.iconWidth

  override fun getIconHeight(): Int = baseIcon.iconHeight

  class Simple(baseIcon: Icon, color: Color) : ColorizeProxyIcon(baseIcon, color)
}
