// Stand-in for the IDE platform's UndoManagerImpl: it hands out the tokens that reset an editor's undo history.
package com.intellij.openapi.command.impl

import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileEditor

open class UndoManagerImpl : UndoManager() {
  /** A token that resets the undo history of [editor] to the point it was taken. */
  fun createResetUndoHistoryToken(editor: FileEditor): ResetUndoHistoryToken? = ResetUndoHistoryToken()
}
