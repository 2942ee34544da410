/*
 * Serialises bitmap-backed icons into protocol models as PNG bytes, and decodes those bytes back
 * into scalable icons. createModel extracts a rendered image and asks the registry to cache a
 * model built by writeModel. createIcon asks the registry to cache an icon keyed by the wrapper's
 * identity, built by readIcon. Both encoding and decoding run only inside those registry cache
 * callbacks.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.ui.EmptyIcon
import com.intellij.util.ui.JBHiDpiScalableIcon
import com.jetbrains.rd.ide.model.HiDpiScaledIconModel
import com.jetbrains.rd.ide.model.IconBodyInternWrapper
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.awt.image.RenderedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.IIOException
import javax.imageio.ImageIO
import javax.swing.Icon
import javax.swing.ImageIcon

class HiDpiScaledIconConverter : ProtocolIconConverter<Icon, HiDpiScaledIconModel> {
  override fun createModel(icon: Icon, registry: ProtocolIconModelRegistry): IconModel? {
    val image = when(icon) {
      is JBHiDpiScalableIcon -> icon.source
      is ImageIcon -> icon.image
      else -> null
    }

    // ImageIO can only write a RenderedImage, such as a BufferedImage, so any other image, or no
    // image at all, yields null.
    if (image !is RenderedImage) return null
    return registry.cacheModel(icon) { l -> writeModel(image, icon, l) }
  }

  override fun createIcon(model: HiDpiScaledIconModel, registry: ProtocolIconRegistry): Icon {
    val result = registry.cacheIcon(model.wrapper.identity) { l -> readIcon(model, l) }
    return result
  }

  companion object {
    val logger = Logger.getInstance(HiDpiScaledIconConverter::class.java)
  }

  /**
   * The long passed in by the registry cache is ignored, so the model's bytes alone determine the
   * icon.
   */
  private fun readIcon(model: HiDpiScaledIconModel, @Suppress("UNUSED_PARAMETER") l: Long) = ByteArrayInputStream(model.wrapper.body).use { stream ->
    val image = try {
      ImageIO.read(stream)
    } catch (e: IIOException) {
      logger.warn("Failed to read image from model $model", e)
      // Undecodable data is logged and replaced by an empty icon built from the model's size.
      return@use EmptyIcon.create(model.width, model.height)
    }

    JBHiDpiScalableIcon(image, model.height, model.width)
  }

  private fun writeModel(image: RenderedImage, icon: Icon, l: Long) = ByteArrayOutputStream().use { stream ->
    try {
      ImageIO.write(image, "PNG", stream)
    } catch (e: Exception) {
      // A failed PNG write is only logged, and the model is still built from whatever bytes
      // reached the stream, possibly none.
      logger.warn("Failed to write image $image of icon $icon", e)
    }
    // The long supplied by the registry's cacheModel callback is stored in the wrapper together
    // with the PNG bytes.
    HiDpiScaledIconModel(icon.iconHeight, icon.iconWidth, IconBodyInternWrapper(l, stream.toByteArray()))
  }
}
