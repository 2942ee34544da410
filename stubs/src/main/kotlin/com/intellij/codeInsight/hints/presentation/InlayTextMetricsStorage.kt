// Stand-in for the IDE platform's InlayTextMetricsStorage: the font metrics of an editor's inlay text, normal or small
// (a point smaller than the editor's font).
package com.intellij.codeInsight.hints.presentation

import com.intellij.openapi.editor.impl.EditorImpl

class InlayTextMetricsStorage(val editor: EditorImpl) {
  fun getFontMetrics(small: Boolean): InlayTextMetrics {
    val component = editor.contentComponent
    val font = component.font.let { if (small) it.deriveFont(it.size2D - 1) else it }
    return InlayTextMetrics(component.getFontMetrics(font), editor.lineHeight)
  }
}
