// Stand-in for the IDE platform's RangeHighlighterImpl: a range marker that follows its document's edits and belongs
// to a markup model, which it tells of changes to its attributes and renderers.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.LineMarkerRenderer
import com.intellij.openapi.editor.markup.MarkupEditorFilter
import com.intellij.openapi.editor.markup.SeparatorPlacement
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import kotlin.properties.Delegates

class RangeHighlighterImpl internal constructor(
  private val model: MarkupModelImpl,
  start: Int,
  end: Int,
  private val layer: Int,
  private val targetArea: HighlighterTargetArea,
  private var textAttributesKey: TextAttributesKey?,
) : RangeMarkerImpl(model.getDocument(), start, end), RangeHighlighterEx {
  private var attributes: TextAttributes? = null

  override fun getLayer(): Int = layer

  override fun getTargetArea(): HighlighterTargetArea = targetArea

  override fun getTextAttributesKey(): TextAttributesKey? = textAttributesKey

  override fun getTextAttributes(scheme: EditorColorsScheme?): TextAttributes? =
    attributes ?: textAttributesKey?.let { (scheme ?: EditorColorsManager.getInstance().globalScheme).getAttributes(it) }

  override fun setTextAttributes(textAttributes: TextAttributes?) {
    if (attributes != textAttributes) {
      attributes = textAttributes
      model.fireAttributesChanged(this, renderersChanged = false, fontStyleOrColorChanged = true)
    }
  }

  override fun setTextAttributesKey(textAttributesKey: TextAttributesKey?) {
    if (this.textAttributesKey != textAttributesKey) {
      this.textAttributesKey = textAttributesKey
      model.fireAttributesChanged(this, renderersChanged = false, fontStyleOrColorChanged = true)
    }
  }

  private fun <T> renderer() = Delegates.observable<T?>(null) { _, old, new ->
    if (old != new) model.fireAttributesChanged(this, renderersChanged = true, fontStyleOrColorChanged = false)
  }

  private var myGutterIconRenderer: GutterIconRenderer? by renderer()
  private var myLineMarkerRenderer: LineMarkerRenderer? by renderer()
  private var myLineSeparatorColor: Color? by renderer()
  private var myLineSeparatorPlacement: SeparatorPlacement? by renderer()
  private var myErrorStripeTooltip: Any? = null
  private var myEditorFilter = MarkupEditorFilter.EMPTY
  private var thinErrorStripeMark = false
  private var visibleIfFolded = false

  override fun getGutterIconRenderer(): GutterIconRenderer? = myGutterIconRenderer
  override fun setGutterIconRenderer(renderer: GutterIconRenderer?) { myGutterIconRenderer = renderer }
  override fun getLineMarkerRenderer(): LineMarkerRenderer? = myLineMarkerRenderer
  override fun setLineMarkerRenderer(renderer: LineMarkerRenderer?) { myLineMarkerRenderer = renderer }
  override fun getLineSeparatorColor(): Color? = myLineSeparatorColor
  override fun setLineSeparatorColor(color: Color?) { myLineSeparatorColor = color }
  override fun getLineSeparatorPlacement(): SeparatorPlacement? = myLineSeparatorPlacement
  override fun setLineSeparatorPlacement(placement: SeparatorPlacement?) { myLineSeparatorPlacement = placement }
  override fun getErrorStripeTooltip(): Any? = myErrorStripeTooltip
  override fun setErrorStripeTooltip(tooltip: Any?) { myErrorStripeTooltip = tooltip }
  override fun getEditorFilter(): MarkupEditorFilter = myEditorFilter
  override fun setEditorFilter(filter: MarkupEditorFilter) { myEditorFilter = filter }
  override fun isThinErrorStripeMark(): Boolean = thinErrorStripeMark
  override fun setThinErrorStripeMark(value: Boolean) { thinErrorStripeMark = value }
  override fun isVisibleIfFolded(): Boolean = visibleIfFolded
  override fun setVisibleIfFolded(value: Boolean) { visibleIfFolded = value }

  override fun toString(): String = "RangeHighlighter" + (if (isValid) "" else "(invalid)") + "[$startOffset, $endOffset) $textAttributesKey"
}
