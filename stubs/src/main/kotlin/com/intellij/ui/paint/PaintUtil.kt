// Stand-in for the IDE platform's PaintUtil: how fractional sizes round to pixels.
package com.intellij.ui.paint

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

object PaintUtil {
  enum class RoundingMode {
    FLOOR, CEIL, ROUND;

    fun round(value: Double): Int = when (this) {
      FLOOR -> floor(value).toInt()
      CEIL -> ceil(value).toInt()
      ROUND -> value.roundToInt()
    }
  }
}
