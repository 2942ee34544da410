/*
 * Converts a protocol availability hint into the editor's own hint type, translating its caret
 * condition one-for-one.
 */
@file:JvmName("EditorActionAvailabilityHintHandlerKt")

package com.jetbrains.rdclient.actions

import com.intellij.openapi.editor.ex.util.EditorActionAvailabilityHint
import com.jetbrains.rd.ide.model.RdEditorActionAvailabilityHint
import com.jetbrains.rd.ide.model.RdEditorActionAvailabilityHintCondition

fun RdEditorActionAvailabilityHint.toHint(): EditorActionAvailabilityHint {
  // Only the three caret conditions are mapped; any other condition value throws
  // IllegalStateException through error, with the condition in the message.
  val condition = when (condition) {
    RdEditorActionAvailabilityHintCondition.RdCaretInsideRangeCondition -> EditorActionAvailabilityHint.AvailabilityCondition.CaretInside
    RdEditorActionAvailabilityHintCondition.RdCaretOnStartCondition -> EditorActionAvailabilityHint.AvailabilityCondition.CaretOnStart
    RdEditorActionAvailabilityHintCondition.RdCaretOnEndCondition -> EditorActionAvailabilityHint.AvailabilityCondition.CaretOnEnd
    else -> error("Unexpected condition type ${this.condition}")
  }
  // The action id and the backend flag pass through unchanged; only the condition is translated.
  return EditorActionAvailabilityHint(actionId, condition, backend)
}
