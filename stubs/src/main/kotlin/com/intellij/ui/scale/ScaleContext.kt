// Stand-in for the IDE platform's ScaleContext: the scale a display (or a graphics context) paints at; no
// HiDPI scaling here beyond what the graphics transform says.
package com.intellij.ui.scale

import java.awt.Graphics2D

class ScaleContext private constructor(private val deviceScale: Double) {
  fun getScale(type: DerivedScaleType): Double = when (type) {
    DerivedScaleType.EFF_USR_SCALE -> 1.0
    DerivedScaleType.DEV_SCALE, DerivedScaleType.PIX_SCALE -> deviceScale
  }

  companion object {
    @JvmStatic
    fun create(): ScaleContext = ScaleContext(1.0)

    /**
     * The component is ignored in this stub; the platform takes the scale from its screen.
     */
    @JvmStatic
    fun create(component: java.awt.Component?): ScaleContext = create()

    @JvmStatic
    fun create(g: Graphics2D): ScaleContext = ScaleContext(g.transform.scaleX.takeIf { it > 0 } ?: 1.0)
  }
}
