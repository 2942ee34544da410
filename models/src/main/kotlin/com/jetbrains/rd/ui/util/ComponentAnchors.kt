package com.jetbrains.rd.ui.util

import com.jetbrains.rd.ide.model.BeComponentAnchor

/**
 * Where an anchor stands along one side of a component, as a fraction of that side (0 the left or top edge, 1 the
 * right or bottom edge).
 */
enum class AnchorFraction(val value: Double) { START(0.0), MIDDLE(0.5), END(1.0) }

/**
 * The horizontal place of the anchor; null for an undefined anchor.
 */
fun BeComponentAnchor.getXAnchor(): AnchorFraction? = when (this) {
  // The when expression is exhaustive, so a new anchor value must be mapped here or the code will
  // not compile.
  BeComponentAnchor.TOP_LEFT, BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.LEFT_MIDDLE -> AnchorFraction.START
  BeComponentAnchor.TOP_MIDDLE, BeComponentAnchor.BOTTOM_MIDDLE, BeComponentAnchor.CENTER -> AnchorFraction.MIDDLE
  BeComponentAnchor.TOP_RIGHT, BeComponentAnchor.BOTTOM_RIGHT, BeComponentAnchor.RIGHT_MIDDLE -> AnchorFraction.END
  BeComponentAnchor.UNDEFINED -> null
}

/**
 * The vertical place of the anchor; null for an undefined anchor.
 */
fun BeComponentAnchor.getYAnchor(): AnchorFraction? = when (this) {
  // Vertical placement reads TOP as start, the middles as middle and BOTTOM as end. Keep this in
  // step with getXAnchor.
  BeComponentAnchor.TOP_LEFT, BeComponentAnchor.TOP_MIDDLE, BeComponentAnchor.TOP_RIGHT -> AnchorFraction.START
  BeComponentAnchor.LEFT_MIDDLE, BeComponentAnchor.CENTER, BeComponentAnchor.RIGHT_MIDDLE -> AnchorFraction.MIDDLE
  BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.BOTTOM_MIDDLE, BeComponentAnchor.BOTTOM_RIGHT -> AnchorFraction.END
  BeComponentAnchor.UNDEFINED -> null
}
