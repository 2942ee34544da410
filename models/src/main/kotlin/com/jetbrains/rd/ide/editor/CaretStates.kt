package com.jetbrains.rd.ide.editor

import com.intellij.openapi.editor.Caret
import com.jetbrains.rd.ide.model.RdCaretId
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase
import com.jetbrains.rd.ide.model.RdSelectionChangeBase
import com.jetbrains.rd.util.string.printToString
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak keys, so an id does not keep a disposed caret alive. The map is wrapped in synchronizedMap
 * because WeakHashMap alone is not thread-safe.
 */
private val caretIds: MutableMap<Caret, RdCaretId> = Collections.synchronizedMap(WeakHashMap())

/** The id a synchronizer gave this caret in its caret states; null until it has one. */
var Caret.id: RdCaretId?
  get() = caretIds[this]
  set(value) {
    // Setting null drops the caret's entry.
    if (value == null) caretIds.remove(this) else caretIds[this] = value
  }

/** The caret state that a selection change leaves: a snapshot's state, a change's new state. */
fun RdSelectionChangeBase.getActualState(): RdCaretState = when (this) {
  is RdCaretStateSnapshotBase -> state
  is RdCaretStateChange -> newState
  else -> error("Unexpected change type: ${this::class.simpleName}")
}

/**
 * For example: "primary #1, carets [#1 at 5 (3-5)], document " followed by the printed version.
 */
fun RdCaretState.toDebugString(): String =
  "primary #${primaryCaretId.number}, carets " +
  carets.joinToString(prefix = "[", postfix = "]") { "#${it.id.number} at ${it.offset.offset} (${it.selection.start.offset}-${it.selection.end.offset})" } +
  ", document ${documentVersion.printToString()}"
