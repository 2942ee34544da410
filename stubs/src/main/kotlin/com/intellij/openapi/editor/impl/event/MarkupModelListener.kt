// Stand-in for the IDE platform's MarkupModelListener: hears of highlighters added to, removed from and changed in a
// markup model.
package com.intellij.openapi.editor.impl.event

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import java.util.EventListener

interface MarkupModelListener : EventListener {
  fun afterAdded(highlighter: RangeHighlighterEx) {}

  fun beforeRemoved(highlighter: RangeHighlighterEx) {}

  fun attributesChanged(highlighter: RangeHighlighterEx, renderersChanged: Boolean, fontStyleOrColorChanged: Boolean) {}
}
