// Stand-in for the IDE platform's SVG icon loading. There is no SVG renderer here: an SVG loads as a blank
// image of the size that it names (16x16 otherwise), at the given scale.
package com.intellij.ui.svg

import java.awt.image.BufferedImage
import java.io.InputStream

data class SvgCacheClassifier(val scale: Float, val isDark: Boolean, val isStroke: Boolean)

fun loadSvg(path: String?, stream: InputStream, scale: Float, compoundCacheKey: SvgCacheClassifier?, colorPatcher: Any?): BufferedImage {
  val text = String(stream.readNBytes(4096), Charsets.UTF_8)
  fun size(attr: String) = Regex("\\b$attr=\"(\\d+)").find(text)?.groupValues?.get(1)?.toInt() ?: 16
  return BufferedImage((size("width") * scale).toInt().coerceAtLeast(1), (size("height") * scale).toInt().coerceAtLeast(1), BufferedImage.TYPE_INT_ARGB)
}
