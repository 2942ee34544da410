package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.codeInsight.documentation.render.DocRenderItemManager
import com.intellij.openapi.editor.CustomFoldRegion
import com.intellij.openapi.editor.CustomFoldRegionRenderer
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.jetbrains.rd.ide.model.TextUpdateModel
import java.awt.Graphics2D
import java.awt.geom.Rectangle2D

/**
 * Shows the backend's rendered docs of an editor: each highlighter with a rendered text gets a custom fold region of its
 * lines that draws the text in their place (its gutter mark stays on the highlighter).
 */
class FrontendDocRenderItemManager : DocRenderItemManager() {
  /** The backend rendered docs again: every rendered doc of the editor is shown, collapsed when [collapse] says. */
  @Suppress("UNUSED_PARAMETER")
  fun updateItems(editor: Editor, updates: List<TextUpdateModel>, collapse: Boolean) {
    // One batch for all regions, so folding is updated once rather than per highlighter.
    editor.foldingModel.runBatchFoldingOperation {
      for (highlighter in editor.markupModel.allHighlighters) {
        val info = highlighter.getDocRenderInfo() ?: continue
        // A highlighter whose text is not rendered yet is skipped; one that has a region reuses it
        // instead of adding another.
        val region = info.region ?: addItem(editor, highlighter, info) ?: continue
        // Every region, old or new, gets the same expanded state.
        region.isExpanded = !collapse
      }
    }
  }

  /** Shows a rendered doc in place of the highlighter's lines; none until the backend has rendered its text. */
  fun addItem(editor: Editor, highlighter: RangeHighlighter, info: DocRenderInfo): CustomFoldRegion? {
    val text = info.textToRender ?: return null
    val document = editor.document
    val region = editor.foldingModel.addCustomLinesFolding(document.getLineNumber(highlighter.startOffset),
                                                           document.getLineNumber(highlighter.endOffset), DocRenderer(text))
    info.region = region
    return region
  }

  fun removeItem(editor: Editor, info: DocRenderInfo) {
    val region = info.region ?: return
    // Cleared first, so the info no longer points at the region even when it is already invalid.
    info.region = null
    // An invalid region is only forgotten; just valid ones are removed from the folding model.
    if (region.isValid) editor.foldingModel.removeFoldRegion(region)
  }

  /** Draws a rendered doc's lines of text. */
  class DocRenderer(val text: String) : CustomFoldRegionRenderer {
    /**
     * Split again on every read; text.lines() of empty text gives one empty line, so maxOf never
     * gets an empty list.
     */
    private val lines get() = text.lines()

    override fun calcWidthInPixels(region: CustomFoldRegion): Int {
      val metrics = region.editor.contentComponent.getFontMetrics(region.editor.contentComponent.font)
      // The width of the widest line in the editor's font.
      return lines.maxOf { metrics.stringWidth(it) }
    }

    /**
     * Example: 3 lines at a font height of 16 give 48 pixels.
     */
    override fun calcHeightInPixels(region: CustomFoldRegion): Int =
      lines.size * region.editor.contentComponent.getFontMetrics(region.editor.contentComponent.font).height

    override fun paint(region: CustomFoldRegion, g: Graphics2D, targetRegion: Rectangle2D, textAttributes: TextAttributes) {
      val metrics = g.fontMetrics
      // Each baseline sits ascent below the top, plus one font height for each line before it.
      lines.forEachIndexed { i, line ->
        g.drawString(line, targetRegion.x.toFloat(), (targetRegion.y + metrics.ascent + i * metrics.height).toFloat())
      }
    }
  }
}
