/*
 * Replays an undo or redo on the frontend and records its document changes as a patch. createModel
 * wraps the stored patch, or emptyPatch when there is none, in an UndoRdApplyPatchRequest. doRedo
 * runs UndoManager.undo or redo for the editor inside an accumulating patch session, with the
 * PatchEngineUndoRedo listener suppressed for the whole call, and returns the patch built from the
 * recorded changes.
 */
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.ResetUndoHistoryToken
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.UndoRdApplyPatchRequest
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.requests.FrontendAsyncRequestWithImmediateResult
import com.jetbrains.rdclient.requests.FrontendRebaseSession
import java.lang.invoke.MethodHandles

class FrontendUndoCallActionRequest(val undoManager: UndoManager, val editor: FileEditor?,
                                    patch: RdPatch,
                                    val isUndo: Boolean,
                                    session: ClientAppSession,
                                    resetUndoHistoryToken: ResetUndoHistoryToken?) : FrontendAsyncRequestWithImmediateResult(session, patch, resetUndoHistoryToken) {

  override fun createModel(): RdRequest {
    val patch = patch ?: emptyPatch
    return UndoRdApplyPatchRequest(patch)
  }

  override fun debugDescription() = "Speculative ${undoOrRedoLabel(
    isUndo)} Patch: ${patch.printToString()}"

  override fun doRedo(rebaseSession: FrontendRebaseSession): RdPatch {
    // The outer finally turns the listener back on even when recording throws.
    PatchEngineUndoRedo.setSuppressListener(true)
    try {
      // Record the changes made by the undo/redo into a patch
      val engine = session.getEngine()
      val description = "Redoing ${undoOrRedoLabel(isUndo)} action"
      engine.softAssertThereIsNoActivePatch("recordChanges must no be called under another patch, because it leads to recording and  sending the same patch multiple times")
      val hadActivePatch = engine.hasActivePatch
      try {
        // Errors from undo or redo are logged inside the session, so a patch is still returned,
        // possibly empty.
        return engine.openAccumulatingSession(false, description).use { token ->
          val changesLogger = Logger.getInstance(MethodHandles.lookup().lookupClass())
          runCatching {
            token.session.changeScope
            // isUndo picks undo or redo; editor may be null.
            if (isUndo) undoManager.undo(editor)
            else undoManager.redo(editor)
          }.getOrLogException(changesLogger)
          token.session.buildPatchAndClear()
        }
      }
      finally {
        // Sessions are force-closed only if none was active before this call and some are still
        // open now.
        if (!hadActivePatch && engine.hasActivePatch) {
          Logger.getInstance(PatchEngine::class.java).error("There are unclosed accumulating sessions after recordChanges. Close them forcibly")
          while (engine.hasActivePatch) {
            engine.closeCurrentSession("Wrong dispose ordering: $description")
          }
        }
      }
    }
    finally {
      PatchEngineUndoRedo.setSuppressListener(false)
    }
  }
}
