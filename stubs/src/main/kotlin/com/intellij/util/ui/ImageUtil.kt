// Stand-in for the IDE platform's ImageUtil: an image of a size given in user space, for a scale context.
package com.intellij.util.ui

import com.intellij.ui.paint.PaintUtil
import com.intellij.ui.scale.DerivedScaleType
import com.intellij.ui.scale.ScaleContext
import java.awt.image.BufferedImage

object ImageUtil {
  @JvmStatic
  fun createImage(context: ScaleContext, width: Double, height: Double, type: Int, roundingMode: PaintUtil.RoundingMode): BufferedImage {
    val scale = context.getScale(DerivedScaleType.PIX_SCALE)
    return BufferedImage(roundingMode.round(width * scale).coerceAtLeast(1), roundingMode.round(height * scale).coerceAtLeast(1), type)
  }
}
