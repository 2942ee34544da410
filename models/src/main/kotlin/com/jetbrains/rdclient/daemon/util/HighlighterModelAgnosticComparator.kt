package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.editor.markup.backendProperties
import com.jetbrains.rd.ide.model.HighlighterModel

/**
 * Whether a highlighter shows a model whatever the model's kind: same range, layer, target area and backend
 * attribute id.
 */
object HighlighterModelAgnosticComparator {
  /**
   * An invalid highlighter never matches. A highlighter without backend properties compares its
   * attribute id as null.
   */
  fun compare(model: HighlighterModel, highlighter: RangeHighlighter): Boolean =
    highlighter.isValid &&
    highlighter.startOffset == model.start && highlighter.endOffset == model.end &&
    highlighter.layer == model.layer &&
    highlighter.targetArea == model.toIdeaTargetArea() &&
    highlighter.backendProperties?.attributeId == model.properties.attributeId
}
