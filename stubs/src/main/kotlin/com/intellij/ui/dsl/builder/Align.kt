// Stand-in for the IDE platform's UI DSL alignments, gaps and properties.
package com.intellij.ui.dsl.builder

sealed interface Align {
  companion object {
    @JvmField val FILL: Align = AlignBoth(AlignX.FILL, AlignY.FILL)
    @JvmField val CENTER: Align = AlignBoth(AlignX.CENTER, AlignY.CENTER)
  }
}

sealed class AlignX : Align {
  object LEFT : AlignX()
  object CENTER : AlignX()
  object RIGHT : AlignX()
  object FILL : AlignX()
}

sealed class AlignY : Align {
  object TOP : AlignY()
  object CENTER : AlignY()
  object BOTTOM : AlignY()
  object FILL : AlignY()
}

class AlignBoth(val x: AlignX, val y: AlignY) : Align

enum class TopGap { NONE, SMALL, MEDIUM }

enum class BottomGap { NONE, SMALL, MEDIUM }

enum class RightGap { SMALL, COLUMNS }

enum class RowLayout { INDEPENDENT, LABEL_ALIGNED, PARENT_GRID }

enum class LabelPosition { LEFT, TOP }

enum class DslComponentProperty {
  VISUAL_PADDINGS, LABEL_FOR, LABEL_NO_BOTTOM_GAP, INTERACTIVE_COMPONENT, VERTICAL_COMPONENT_GAP, NO_BOTTOM_GAP
}

/** Gaps in pixels between the parts of a row. */
internal fun TopGap.pixels() = when (this) { TopGap.NONE -> 0; TopGap.SMALL -> 6; TopGap.MEDIUM -> 16 }
internal fun BottomGap.pixels() = when (this) { BottomGap.NONE -> 0; BottomGap.SMALL -> 6; BottomGap.MEDIUM -> 16 }
