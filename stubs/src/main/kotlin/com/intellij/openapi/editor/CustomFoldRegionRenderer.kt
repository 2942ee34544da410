// Stand-in for the IDE platform's CustomFoldRegionRenderer: sizes and paints a custom fold region in place of its lines.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Graphics2D
import java.awt.geom.Rectangle2D

interface CustomFoldRegionRenderer {
  fun calcWidthInPixels(region: CustomFoldRegion): Int

  fun calcHeightInPixels(region: CustomFoldRegion): Int

  fun paint(region: CustomFoldRegion, g: Graphics2D, targetRegion: Rectangle2D, textAttributes: TextAttributes)
}
