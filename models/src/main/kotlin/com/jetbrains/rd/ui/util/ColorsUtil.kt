package com.jetbrains.rd.ui.util

import com.jetbrains.rd.ide.model.RgbColor
import java.awt.Color
import javax.swing.plaf.UIResource

/**
 * Alpha is not carried.
 */
fun Color.toRgbColor(): RgbColor = RgbColor(red, green, blue)

/**
 * Perceived brightness from 0 to 1 with luma weights. White gives 1.0, and pure red about 0.299.
 */
private fun Color.brightness(): Double = (0.299 * red + 0.587 * green + 0.114 * blue) / 255

/**
 * A foreground from the model drawn on [background]: a theme color (a [UIResource]) stays as it is; another one too
 * close in brightness to the background is moved halfway towards white on a dark background or black on a light one.
 */
fun getContrastedForegroundIfNotThemed(background: Color, foreground: Color, addContrastToForegroundIfNeeded: Boolean): Color {
  if (!addContrastToForegroundIfNeeded || foreground is UIResource) return foreground
  // Brightness values 0.3 or more apart are taken as contrasted enough.
  if (Math.abs(foreground.brightness() - background.brightness()) >= 0.3) return foreground
  // For a gray (128, 128, 128) foreground on a (100, 100, 100) background, the brightnesses are
  // 0.50 and 0.39. The background is dark, so the foreground becomes (191, 191, 191).
  val target = if (background.brightness() < 0.5) 255 else 0
  return Color((foreground.red + target) / 2, (foreground.green + target) / 2, (foreground.blue + target) / 2, foreground.alpha)
}
