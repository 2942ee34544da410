// Stand-in for the IDE platform's CachedImageIcon: an icon whose image a loader loads on first paint, with an
// optional scale and color filter.
package com.intellij.ui.icons

import com.intellij.ui.scale.ScaleContext
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Image
import java.awt.Toolkit
import java.awt.image.FilteredImageSource
import java.net.URL
import javax.swing.Icon

open class CachedImageIcon(
  val originalLoader: ImageDataLoader,
  val objScale: Float? = null,
  val localFilterSupplier: RgbImageFilterSupplier? = null,
) : Icon {
  val url: URL? get() = originalLoader.url

  val originalPath: String? get() = originalLoader.path

  /** The path of the icon's variant for the new UI (none here). */
  val expUIPath: String? get() = null

  val imageFlags: Int get() = originalLoader.flags

  private var image: Image? = null
  private var loaded = false

  private fun image(): Image? {
    if (!loaded) {
      loaded = true
      // Loaded once at scale 1 and kept for good, unlike the platform icon, which loads per
      // display scale.
      image = originalLoader.loadImage(LoadIconParameters(), ScaleContext.create())
      val filter = localFilterSupplier?.getFilter()
      if (image != null && filter != null) image = Toolkit.getDefaultToolkit().createImage(FilteredImageSource(image!!.source, filter))
    }
    return image
  }

  fun scale(scale: Float): Icon = CachedImageIcon(originalLoader, scale, localFilterSupplier)

  /** The same icon painted through [filterSupplier]. */
  fun createWithFilter(filterSupplier: RgbImageFilterSupplier): CachedImageIcon = CachedImageIcon(originalLoader, objScale, filterSupplier)

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    val img = image() ?: return
    (g as? Graphics2D)?.drawImage(img, x, y, iconWidth, iconHeight, c) ?: g.drawImage(img, x, y, c)
  }

  override fun getIconWidth(): Int = ((image()?.getWidth(null)?.takeIf { it > 0 } ?: 16) * (objScale ?: 1f)).toInt()

  override fun getIconHeight(): Int = ((image()?.getHeight(null)?.takeIf { it > 0 } ?: 16) * (objScale ?: 1f)).toInt()
}
