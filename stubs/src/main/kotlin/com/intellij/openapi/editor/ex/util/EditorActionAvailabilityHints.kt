// Stand-in for the IDE platform's action availability hints on range highlighters: which actions a backend offers at
// the caret (inside a highlighter's range, at its start or at its end).
package com.intellij.openapi.editor.ex.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key

private val HINTS = Key.create<List<EditorActionAvailabilityHint>>("EditorActionAvailabilityHints")

fun RangeHighlighter.addActionAvailabilityHint(hint: EditorActionAvailabilityHint) {
  putUserData(HINTS, (getUserData(HINTS) ?: emptyList()) + hint)
}

private fun EditorActionAvailabilityHint.isAvailableAt(start: Int, end: Int, offset: Int): Boolean = when (condition) {
  EditorActionAvailabilityHint.AvailabilityCondition.CaretInside -> offset in start..end
  EditorActionAvailabilityHint.AvailabilityCondition.CaretOnStart -> offset == start
  EditorActionAvailabilityHint.AvailabilityCondition.CaretOnEnd -> offset == end
}

/**
 * Whether a hint of the editor's highlighters offers [actionId] (on the [backend] kind, when given) at [offset]; null
 * when no highlighter over the offset has a hint for the action.
 */
fun isActionAvailableByHint(editor: Editor, offset: Int, actionId: String, backend: String? = null): Boolean? {
  var found = false
  for (highlighter in editor.markupModel.allHighlighters) {
    if (offset < highlighter.startOffset || offset > highlighter.endOffset) continue
    for (hint in highlighter.getUserData(HINTS) ?: continue) {
      if (hint.actionId != actionId || (backend != null && hint.requiredBackend != backend)) continue
      if (hint.isAvailableAt(highlighter.startOffset, highlighter.endOffset, offset)) return true
      found = true
    }
  }
  return if (found) false else null
}

fun Editor.isActionAvailableByHint(offset: Int, actionId: String): Boolean? = isActionAvailableByHint(this, offset, actionId, null)
