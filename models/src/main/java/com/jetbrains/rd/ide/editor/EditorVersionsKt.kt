/*
 * Builds and steps editor versions and computes the caret hash stored in them. increment bumps the
 * caret-model counter, copies the document version from the given caret state, and stores that
 * state's hash. The hash starts at 127 and folds in values by multiplying by 31 and adding. It
 * folds in the first caret's id, then either both ends of a non-empty selection or the bare caret
 * offset.
 */
@file:JvmName("EditorVersionsKt")

package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.document.initialDocVersion
import com.jetbrains.rd.ide.model.DocOffsetAndVirtualModel
import com.jetbrains.rd.ide.model.RdCaret
import com.jetbrains.rd.ide.model.RdCaretId
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdSelection

/**
 * The -1 counter means the first increment yields caret version 0.
 */
internal val initialEditorVersion: RdEditorVersion = RdEditorVersion(
  -1,
  initialDocVersion,
  -1
)


internal fun RdEditorVersion.increment(state: RdCaretState): RdEditorVersion {
  val newCaretVers = caretModelVersion + 1
  // This rejects a counter that has wrapped negative after overflowing.
  require(newCaretVers >= 0)
  return RdEditorVersion(
    newCaretVers,
    state.documentVersion,
    state.computeHash()
  )
}

// Hash of the first caret only; 0 when there are no carets.
internal fun RdCaretState.computeHash(): Long {
  return carets.firstOrNull()?.let { hashCaret(it) } ?: 0L
}


private fun hashCaret(caret: RdCaret): Long{
  var hash = 127L
  hash = hash.hashCaretId(caret.id)
  // Equal start and end offsets mean no selection, so the caret offset is hashed instead.
  hash = if (caret.selection.start.offset != caret.selection.end.offset) hash.hashSelection(caret.selection)
  else hash.hashOffset(caret.offset)

  return hash
}

private fun Long.hashCaretId(id: RdCaretId): Long {
  return this.mixHash(id.number)
}

private fun Long.hashInt(value: Int): Long {
  return this.mixHash(value.toLong())
}

private fun Long.hashSelection(selection: RdSelection): Long {
  var hash = this
  // start and stop are both derived from the same incoming hash, and only their product is mixed
  // in.
  val start = hash.hashOffset(selection.start)
  val stop = hash.hashOffset(selection.end)

  hash = hash.mixHash(start * stop)
  return hash
}

private fun Long.hashOffset(offset: DocOffsetAndVirtualModel) = this.hashInt(offset.offset)

private fun Long.mixHash(value: Long) = this * 31 + value
