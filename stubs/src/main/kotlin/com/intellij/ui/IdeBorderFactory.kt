// Stand-in for the IDE platform's IdeBorderFactory: one-pixel lines on the chosen sides.
package com.intellij.ui

import java.awt.Color
import javax.swing.BorderFactory
import javax.swing.border.Border

object IdeBorderFactory {
  @JvmStatic
  fun createBorder(color: Color, borders: Int): Border = BorderFactory.createMatteBorder(
    if (borders and SideBorder.TOP != 0) 1 else 0, if (borders and SideBorder.LEFT != 0) 1 else 0,
    if (borders and SideBorder.BOTTOM != 0) 1 else 0, if (borders and SideBorder.RIGHT != 0) 1 else 0, color)
}
