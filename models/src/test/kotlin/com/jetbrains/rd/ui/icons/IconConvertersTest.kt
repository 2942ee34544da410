package com.jetbrains.rd.ui.icons

import com.intellij.ui.IconManager
import com.intellij.ui.LayeredIcon
import com.intellij.ui.OffsetIcon
import com.intellij.util.ui.ColorIcon
import com.intellij.util.ui.EmptyIcon
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.UnsafeBuffer
import com.jetbrains.rd.ide.model.CompositionIconModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.IdeRoot
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.image.BufferedImage
import java.nio.file.Files
import javax.imageio.ImageIO
import javax.swing.Icon

class IconConvertersTest {
  /**
   * The serializers register the IdeRoot types, so icon models can be written and read
   * polymorphically.
   */
  private val ctx = SerializationCtx(Serializers().apply { IdeRoot.register(this) })

  /**
   * Writes the model polymorphically, then reads it from a new buffer over the written bytes, as a
   * receiver would.
   */
  private fun throughWire(model: IconModel): IconModel {
    val buffer = UnsafeBuffer().also { ctx.serializers.writePolymorphic(ctx, it, model) }
    return ctx.serializers.readPolymorphic(ctx, UnsafeBuffer(buffer.getArray()), IconModel)
  }

  @Test
  fun `a layered icon goes to its model, over the wire and back to the same layers`() {
    // Two layers: a color square at shift 0,0, and an offset empty icon at shift 4,5.
    val icon = LayeredIcon(2).apply {
      setIcon(ColorIcon(16, 13, Color(10, 20, 30), false), 0, 0, 0)
      setIcon(OffsetIcon(3, EmptyIcon.create(8, 6)), 1, 4, 5)
    }
    val model = icon.toModel() as CompositionIconModel
    val back = throughWire(model).fromModel() as LayeredIcon

    val layers = back.allLayers
    assertEquals(Color(10, 20, 30), (layers[0] as ColorIcon).iconColor)
    val offset = layers[1] as OffsetIcon
    assertEquals(3, offset.offset)
    assertEquals(8, offset.icon.iconWidth)
    assertEquals(6, offset.icon.iconHeight)
    // The shifts of layer 1 must survive the round trip along with the icons.
    assertEquals(4, back.getHShift(1))
    assertEquals(5, back.getVShift(1))
  }

  @Test
  fun `an image icon goes to its model with the image bytes, over the wire and back with its pixels`() {
    // One opaque pixel at (1, 2) with a known ARGB value. The round trip must keep it exactly.
    val image = BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB).apply { setRGB(1, 2, 0xFF336699.toInt()) }
    val file = Files.createTempDirectory("icons").resolve("pic.png").toFile().also { ImageIO.write(image, "png", it) }
    val model = IconManager.getInstance().loadIcon(file.toURI().toURL()).toModel()!!
    // The file is deleted before reading back, so the restored icon can come only from the bytes
    // in its model.
    file.delete()
    val back = throughWire(model).fromModel()
    // Paints into a fresh ARGB image of the icon's size so single pixels can be compared.
    val painted = BufferedImage(back.iconWidth, back.iconHeight, BufferedImage.TYPE_INT_ARGB).also { back.paintIcon(null, it.createGraphics(), 0, 0) }
    assertEquals(0xFF336699.toInt(), painted.getRGB(1, 2))
  }

  @Test
  fun `an icon that no converter takes has no model`() {
    // An icon of a class no converter knows. toModel gives null for it rather than throwing.
    val unknown = object : Icon {
      override fun paintIcon(c: java.awt.Component?, g: java.awt.Graphics, x: Int, y: Int) {}
      override fun getIconWidth() = 1
      override fun getIconHeight() = 1
    }
    assertNull(unknown.toModel())
  }
}
