// Stand-in for the IDE platform's icon image loading: the file variants of an icon (dark, stroke, @2x, SVG or
// raster), raster images through ImageIO, and the scaling and filtering of a loaded image.
package com.intellij.ui.icons

import com.intellij.ui.scale.DerivedScaleType
import com.intellij.ui.scale.ScaleContext
import java.awt.Image
import java.awt.Toolkit
import java.awt.image.BufferedImage
import java.awt.image.FilteredImageSource
import java.awt.image.ImageFilter
import java.io.IOException
import java.io.InputStream
import javax.imageio.ImageIO

/** The path forms of an icon's variants: dark and stroke suffixes, then the plain one. */
fun createCommonImagePathTransforms(path: String): List<(String, String) -> String> = listOf(
  { p, e -> "${p}_dark.$e" },
  { p, e -> "${p}_stroke.$e" },
  { p, e -> "$p@2x.$e" },
  { p, e -> "$p.$e" },
)

/** The variants to try for an icon of [path], best first: the asked-for dark/stroke form, the display's scale, SVG before raster. */
fun createImageDescriptorTransformListWithSizeSpecialization(
  path: String,
  isDark: Boolean,
  isStroke: Boolean,
  scaleContext: ScaleContext,
  width: Int,
  height: Int,
): List<ImageDescriptor> {
  val scale = scaleContext.getScale(DerivedScaleType.PIX_SCALE).toFloat()
  val isSvg = path.endsWith(".svg") || !path.substringAfterLast('/').contains('.')
  val result = ArrayList<ImageDescriptor>()
  if (isStroke) result.add(ImageDescriptor({ p, e -> "${p}_stroke.$e" }, scale, isSvg))
  if (isDark) result.add(ImageDescriptor({ p, e -> "${p}_dark.$e" }, scale, isSvg))
  if (!isSvg && scale > 1f) result.add(ImageDescriptor({ p, e -> "$p@2x.$e" }, 2f, false))
  result.add(ImageDescriptor({ p, e -> "$p.$e" }, if (isSvg) scale else 1f, isSvg))
  return result
}

@Throws(IOException::class)
fun loadRasterImage(stream: InputStream): BufferedImage = ImageIO.read(stream) ?: throw IOException("Not an image")

/** The image with [filters] applied, scaled down from [imageScale] to the user scale when it was loaded larger. */
fun convertImage(image: Image, filters: List<ImageFilter>, scaleContext: ScaleContext, isUpScaleNeeded: Boolean, imageScale: Float): Image? {
  var result = image
  for (filter in filters) {
    result = Toolkit.getDefaultToolkit().createImage(FilteredImageSource(result.source, filter))
  }
  val userScale = scaleContext.getScale(DerivedScaleType.EFF_USR_SCALE).toFloat()
  if (isUpScaleNeeded && imageScale != userScale && result is BufferedImage) {
    val w = (result.width * userScale / imageScale).toInt().coerceAtLeast(1)
    val h = (result.height * userScale / imageScale).toInt().coerceAtLeast(1)
    result = result.getScaledInstance(w, h, Image.SCALE_SMOOTH)
  }
  return result
}
