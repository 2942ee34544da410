// Stand-in for the IDE platform's UI DSL grid types.
package com.intellij.ui.dsl.gridLayout

data class UnscaledGaps(val top: Int = 0, val left: Int = 0, val bottom: Int = 0, val right: Int = 0) {
  companion object {
    @JvmField val EMPTY = UnscaledGaps()
  }
}

data class Gaps(val top: Int = 0, val left: Int = 0, val bottom: Int = 0, val right: Int = 0) {
  companion object {
    @JvmField val EMPTY = Gaps()
  }
}

enum class HorizontalAlign { LEFT, CENTER, RIGHT, FILL }

enum class VerticalAlign { TOP, CENTER, BOTTOM, FILL }
