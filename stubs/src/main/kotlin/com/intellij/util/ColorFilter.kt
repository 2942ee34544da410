// Stand-in for the IDE platform's ColorFilter: an image filter that paints every pixel in one color, keeping
// its alpha (and its gray level when asked).
package com.intellij.util

import java.awt.Color
import java.awt.image.RGBImageFilter

class ColorFilter(val color: Color, val keepGray: Boolean) : RGBImageFilter() {
  override fun filterRGB(x: Int, y: Int, rgb: Int): Int {
    val alpha = rgb ushr 24
    if (!keepGray) return (alpha shl 24) or (color.rgb and 0xFFFFFF)
    val gray = ((rgb shr 16 and 0xFF) + (rgb shr 8 and 0xFF) + (rgb and 0xFF)) / 3
    val r = color.red * gray / 255
    val g = color.green * gray / 255
    val b = color.blue * gray / 255
    return (alpha shl 24) or (r shl 16) or (g shl 8) or b
  }

  companion object {
    @JvmStatic
    fun get(color: Color, keepGray: Boolean = false): ColorFilter = ColorFilter(color, keepGray)
  }
}
