/*
 * Builds undo-history reset tokens for editors, and brackets speculative request recording between
 * start and finish notifications. The token helpers pick a project or global undo manager and ask
 * its implementation for a token under a write-intent read action. The recording helper runs its
 * action only while the session's engine has an active patch.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.application.WriteIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.ResetUndoHistoryToken
import com.intellij.openapi.command.impl.UndoManagerImpl
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider
import com.intellij.openapi.project.Project
import com.jetbrains.rdclient.patches.getEngine
import org.jetbrains.annotations.ApiStatus

private val requestLogger = Logger.getInstance(FrontendAsyncRequestWithImmediateResult::class.java)

@ApiStatus.Internal
fun createResetUndoHistoryToken(editor: Editor): ResetUndoHistoryToken? {
  val fileEditor = TextEditorProvider.getInstance().getTextEditor(editor)
  return createResetUndoHistoryToken(editor.project, fileEditor)
}

@ApiStatus.Internal
fun createResetUndoHistoryToken(project: Project?, editor: FileEditor): ResetUndoHistoryToken? {
  // A null project, or a project that has no undo manager, falls back to the global manager.
  val manager = if (project != null) {
    UndoManager.getInstance(project) ?: UndoManager.getGlobalInstance()
  }
  else {
    UndoManager.getGlobalInstance()
  }
  // Only UndoManagerImpl can create tokens, so any other manager yields null.
  val impl = manager as? UndoManagerImpl ?: return null
  return WriteIntentReadAction.compute<ResetUndoHistoryToken?, Throwable> {
    undoHistoryTokenOf(impl, editor)
  }
}

private fun undoHistoryTokenOf(impl: UndoManagerImpl, editor: FileEditor): ResetUndoHistoryToken? {
  return impl.createResetUndoHistoryToken(editor)
}

/**
 * Outside an active patch the action is skipped and only an error is logged. Otherwise
 * recordingFinished runs even if the action throws. The throwable is logged, not rethrown, and the
 * action's result is discarded.
 */
fun <T> FrontendSpeculativeRequestRecordingListener.withListener(session: ClientAppSession, action: () -> T) {
  if (!session.getEngine().hasActivePatch) {
    requestLogger.error("Must be called under patch")
  }
  else {
    recordingStarted(session)
    try {
      action()
    }
    catch (e: Throwable) {
      requestLogger.error(e)
    }
    finally {
      recordingFinished(session)
    }
  }
}
