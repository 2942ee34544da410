// Stand-in for the IDE platform's EditorActionAvailabilityHint: says that an action is available where the caret stands
// against a highlighter's range, and on which backend it runs.
package com.intellij.openapi.editor.ex.util

data class EditorActionAvailabilityHint(
  val actionId: String,
  val condition: AvailabilityCondition,
  val requiredBackend: String,
) {
  enum class AvailabilityCondition { CaretInside, CaretOnStart, CaretOnEnd }
}
