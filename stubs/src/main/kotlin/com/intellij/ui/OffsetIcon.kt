// Stand-in for the IDE platform's OffsetIcon: an icon drawn shifted to the right by an offset.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class OffsetIcon(val offset: Int, val icon: Icon) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = icon.paintIcon(c, g, x + offset, y)

  override fun getIconWidth(): Int = icon.iconWidth + offset

  override fun getIconHeight(): Int = icon.iconHeight
}
