/*
 * Represents a single typed character as an asynchronous request that carries a patch of text
 * changes. The model sent to the backend holds only the character and the editor id. When a rebase
 * replays the request, doRedo types the character into the editor again and records the changes as
 * a new patch.
 */
package com.jetbrains.rdclient.editorActions.cwm

import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.assertClientIdConsistency
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.ResetUndoHistoryToken
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdTypeKeyRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.recordChanges
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.editors.toEditorOrNull
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestWithImmediateResult
import com.jetbrains.rdclient.requests.FrontendRebaseSession

class FrontendTypeKeyRequest(patch: RdPatch,
                             private val char: Char,
                             val editorId: TextControlId,
                             session: ClientAppSession,
                             resetUndoHistoryToken: ResetUndoHistoryToken?)
  : FrontendAsyncRequestWithImmediateResult(session, patch, resetUndoHistoryToken), FrontendTypeKeyRequestBase
{
  override fun isBatchingAllowed(): Boolean = true

  // Before replaying, any active LookupImpl on this editor has its prefix shortened by one
  // character, so the typing replayed below does not leave that character counted twice in the
  // prefix.
  override fun doRedo(rebaseSession: FrontendRebaseSession): RdPatch {
    (LookupManager.getActiveLookup(editorId.toEditorOrNull()) as? LookupImpl)?.truncatePrefix(false, 1, false)

    // If the editor can no longer be resolved as an EditorImpl, an empty patch is returned and
    // nothing is typed.
    val editor = (editorId.toEditorOrNull() as? EditorImpl) ?: return FrontendAsyncRequest.emptyPatch

    val engine = session.getEngine()

    // Typing through the editor inside recordChanges captures every resulting document edit as the
    // returned patch.
    return engine.recordChanges("Redoing type '$char'") {
      editor.type(char.toString())
    }
  }

  // Unlike the call-editor-action model, no patch is sent; only the character and editor id go to
  // the backend.
  override fun createModel(): RdRequest = RdTypeKeyRequest(char, editorId)

  override fun assertClientId() {
    assertClientIdConsistency(ClientId(editorId.clientId), debugDescription() + "::" + editorId.documentId)
  }

  override fun debugDescription(): String =
    "Type key request '${char}' Patch: ${patch.printToString()}"
}
