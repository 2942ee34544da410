package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.TextIcon
import com.jetbrains.rd.ide.model.FontStyle
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.ide.model.TextBadgeIconModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.awt.Font
import java.awt.Insets
import java.awt.geom.AffineTransform
import javax.swing.Icon

/**
 * Converts a badge text icon: text, colors, corner rounding, borders, font and insets. The insets
 * travel as a rectangle of (left, top, right, bottom).
 */
internal class TextBadgeIconConverter : ProtocolIconConverter<TextIcon, TextBadgeIconModel> {
  override fun createIcon(model: TextBadgeIconModel, registry: ProtocolIconRegistry): Icon =
    TextIcon(model.text, model.foreground?.toColor(), model.background?.toColor(), model.borderColor?.toColor(), model.round, model.withBorders).apply {
      // Any other style, including regular, becomes plain.
      val style = when (model.fontStyle) {
        FontStyle.Bold -> Font.BOLD
        FontStyle.Italic -> Font.ITALIC
        else -> Font.PLAIN
      }
      // The float overload keeps fractional sizes such as 10.5.
      var newFont = font.deriveFont(style, model.fontSize)
      // The transform is applied after size and style are set.
      model.fontTransform?.let { newFont = newFont.deriveFont(AffineTransform(it)) }
      font = newFont
      // The model is (left, top, right, bottom) in (x, y, width, height). Insets takes top, left,
      // bottom, right, so (2, 1, 4, 3) becomes top 1, left 2, bottom 3, right 4.
      insets = model.insets.let { Insets(it.y, it.x, it.height, it.width) }
    }

  override fun createModel(icon: TextIcon, registry: ProtocolIconModelRegistry): IconModel {
    val font = icon.font
    val fontStyle = when {
      // Bold is checked first, so a bold italic font travels as bold.
      font.isBold -> FontStyle.Bold
      font.isItalic -> FontStyle.Italic
      else -> FontStyle.Regular
    }
    // The six entries of the affine matrix, in getMatrix order. An untransformed font sends null.
    val transform = if (font.isTransformed) DoubleArray(6).also { font.transform.getMatrix(it) } else null
    return TextBadgeIconModel(
      icon.text, font.size2D, fontStyle, font.hashCode(), transform, icon.round, icon.withBorders,
      icon.foreground?.toModel(), icon.background?.toModel(), icon.borderColor?.toModel(),
      icon.insets.let { RectangleModel(it.left, it.top, it.right, it.bottom) }
    )
  }
}
