// Stand-in for the IDE platform's SideBorder: the side flags of a line border.
package com.intellij.ui

object SideBorder {
  const val NONE: Int = 0
  const val LEFT: Int = 1
  const val TOP: Int = 2
  const val RIGHT: Int = 4
  const val BOTTOM: Int = 8
  const val ALL: Int = LEFT or TOP or RIGHT or BOTTOM
}
