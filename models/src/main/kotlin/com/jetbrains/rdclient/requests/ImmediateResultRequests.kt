// Stand-in of the thin client: a request whose result the frontend applied at once (its patch), taken back and
// applied again around the backend's changes, and the request that sends a patch of the frontend's own edits.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.ResetUndoHistoryToken
import com.jetbrains.rd.ide.model.RdApplyPatchRequest
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.engine.handlers.withHandlerContext
import com.jetbrains.rdclient.patches.FrontendRdPatchHandlerRegistry

/**
 * Holds a patch that the frontend has already applied. Undo and redo move the items it touched
 * between the patch's expected and updated versions during a rebase.
 */
abstract class FrontendAsyncRequestWithImmediateResult(
  val session: ClientAppSession,
  patch: RdPatch?,
  val resetUndoHistoryToken: ResetUndoHistoryToken?,
) : FrontendAsyncRequest() {
  /**
   * Only subclasses, and `redo`, can replace the patch.
   */
  var patch: RdPatch? = patch
    protected set

  /** The request touches an item that [other] expects at a version, so [other] can't be applied over it. */
  override fun conflictWith(other: RdPatch): Boolean {
    // Collects the ids of the items this patch updates; with no patch there is never a conflict.
    val ids = patch?.updatedItemVersions?.mapTo(HashSet()) { it.id } ?: return false
    // For example, if this patch updated item A, another patch that expects A at some version, or
    // that also updates A, conflicts with it.
    return other.expectedItemVersions.any { it.id in ids } || other.updatedItemVersions.any { it.id in ids }
  }

  override fun undo(rebaseSession: FrontendRebaseSession) = undo(rebaseSession, false)

  override fun redo(rebaseSession: FrontendRebaseSession) = redo(rebaseSession, false)

  /** Takes the patch's changes back, the last first; the items return to the versions the patch expected. */
  fun undo(rebaseSession: FrontendRebaseSession, virtually: Boolean) {
    val patch = patch ?: return
    // A virtual undo uses the soft rollback, and a real one uses the full rollback.
    val operation = if (virtually) PatchItemOperationType.SoftRollback else PatchItemOperationType.Rollback
    // The changes are reversed, so the last change is taken back first, and the items are then set
    // to the versions the patch expected.
    apply(patch, patch.changes.asReversed(), patch.expectedItemVersions, operation, rebaseSession)
  }

  /** Applies the patch again over what came since; a real redo may make a new patch ([doRedo]). */
  fun redo(rebaseSession: FrontendRebaseSession, virtually: Boolean) {
    val patch = patch ?: return
    // A virtual redo re-applies the patch and keeps it, while a real redo stores whatever patch
    // `doRedo` returns.
    if (virtually) apply(patch, patch.changes, patch.updatedItemVersions, PatchItemOperationType.SoftRedo, rebaseSession)
    else this.patch = doRedo(rebaseSession)
  }

  /** Replays the recorded changes over the current versions. */
  protected open fun doRedo(rebaseSession: FrontendRebaseSession): RdPatch {
    // Falls back to the empty patch when no patch is held.
    val patch = patch ?: return emptyPatch
    apply(patch, patch.changes, patch.updatedItemVersions, PatchItemOperationType.Redo, rebaseSession)
    return patch
  }

  private fun apply(patch: RdPatch, items: List<com.jetbrains.rd.ide.model.RdPatchItem>,
                    versions: List<com.jetbrains.rd.ide.model.RdPatchItemVersion>,
                    operation: PatchItemOperationType, rebaseSession: FrontendRebaseSession) {
    val registry = FrontendRdPatchHandlerRegistry.getInstance()
    val context = FrontendRdPatchHandlerContext(session, patch, this, operation, rebaseSession)
    // The items are applied inside the handler context, and the versions are updated afterwards,
    // outside that context.
    withHandlerContext(context) { registry.apply(items, context) }
    registry.update(versions, context)
  }
}

/** Sends the patch of the frontend's own edits (already made in its documents) to the backend. */
class FrontendApplyPatchRequest(patch: RdPatch, session: ClientAppSession, resetUndoHistoryToken: ResetUndoHistoryToken? = null) :
  FrontendAsyncRequestWithImmediateResult(session, patch, resetUndoHistoryToken) {
  /**
   * With no patch held, the request sends the empty patch.
   */
  override fun createModel(): RdRequest = RdApplyPatchRequest(patch ?: emptyPatch)

  override fun debugDescription(): String = "Apply patch: ${patch.printToString()}"
}
