// Stand-in for the IDE platform's IndentsModelCaretListener: on each caret move it takes the indent guide at the caret
// and, when that guide changed, shows its hint (the code construct's start line). The stand-in draws no hint: it keeps
// the guide at the caret and the guide whose hint was shown.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.IndentGuideDescriptor
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener

open class IndentsModelCaretListener(@Suppress("unused") private val editor: EditorImpl) : CaretListener {
  var caretIndentGuide: IndentGuideDescriptor? = null
    private set

  var shownHint: IndentGuideDescriptor? = null
    private set

  /**
   * Always null here, so unless a subclass overrides it no guide is ever kept and no hint is
   * shown.
   */
  protected open fun getCaretIndentGuide(event: CaretEvent): IndentGuideDescriptor? = null

  protected open fun showHint(newGuide: IndentGuideDescriptor) {
    shownHint = newGuide
  }

  override fun caretPositionChanged(event: CaretEvent) {
    val guide = getCaretIndentGuide(event)
    if (guide == caretIndentGuide) return
    caretIndentGuide = guide
    if (guide != null) showHint(guide)
  }
}
