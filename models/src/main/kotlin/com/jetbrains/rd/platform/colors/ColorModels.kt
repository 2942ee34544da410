package com.jetbrains.rd.platform.colors

import com.intellij.ui.JBColor
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.DualColor
import com.jetbrains.rd.ide.model.NamedColor
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.RgbaColor
import java.awt.Color

/**
 * The Swing color of a color model: a light/dark pair as a theme color, a named color from the
 * look and feel (its default color, or black, where the look and feel has none).
 */
fun AbstractColor.toColor(): Color = when (this) {
  is RgbColor -> Color(red, green, blue)
  is RgbaColor -> Color(red, green, blue, alpha)
  is DualColor -> JBColor(lightColor.toColor(), darkColor.toColor())
  is NamedColor -> JBColor.namedColor(name, defaultColor?.toColor() ?: Color.BLACK)
  else -> error("Unknown color model $this")
}

/**
 * The color model of a Swing color, with its alpha.
 */
fun Color.toModel(): AbstractColor = RgbaColor(red, green, blue, alpha)
