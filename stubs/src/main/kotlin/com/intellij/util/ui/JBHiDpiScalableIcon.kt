// Stand-in for the IDE platform's HiDPI image icon: an image drawn into a given size.
package com.intellij.util.ui

import java.awt.Component
import java.awt.Graphics
import java.awt.Image
import javax.swing.Icon

open class JBHiDpiScalableIcon(val source: Image, private val height: Int, private val width: Int) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.drawImage(source, x, y, width, height, c)
  }

  override fun getIconWidth(): Int = width

  override fun getIconHeight(): Int = height
}
