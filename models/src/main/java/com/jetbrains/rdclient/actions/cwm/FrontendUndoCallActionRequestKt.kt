/*
 * Supplies the Undo or Redo label used in descriptions.
 */
package com.jetbrains.rdclient.actions.cwm

internal fun undoOrRedoLabel(isUndo: Boolean): String = if (isUndo) "Undo" else "Redo"
