// Stand-in for the IDE platform's SeparatorComponent: a one-pixel line of the given color.
package com.intellij.ui

import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import javax.swing.JComponent

class SeparatorComponent(private val lineColor: Color, private val orientation: SeparatorOrientation) : JComponent() {
  /** A horizontal line with [verticalGap] pixels above and below it. */
  constructor(verticalGap: Int, lineColor: Color, shadowColor: Color?) : this(lineColor, SeparatorOrientation.HORIZONTAL) {
    border = javax.swing.BorderFactory.createEmptyBorder(verticalGap, 0, verticalGap, 0)
  }

  override fun getPreferredSize(): Dimension = Dimension(1, 1)

  override fun paintComponent(g: Graphics) {
    g.color = lineColor
    if (orientation == SeparatorOrientation.HORIZONTAL) g.drawLine(0, 0, width, 0) else g.drawLine(0, 0, 0, height)
  }
}
