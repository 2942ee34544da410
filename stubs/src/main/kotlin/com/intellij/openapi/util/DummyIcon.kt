// Stand-in for the IDE platform's DummyIcon: a blank icon that only knows the path it stands for.
package com.intellij.openapi.util

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class DummyIcon(private val path: String) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {}

  override fun getIconWidth(): Int = 16

  override fun getIconHeight(): Int = 16

  override fun toString(): String = path
}
