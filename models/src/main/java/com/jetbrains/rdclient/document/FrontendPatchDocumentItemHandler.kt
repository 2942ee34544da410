/*
 * Applies patch-engine document items on the frontend. validate checks that the synchronizer is at
 * the patch's expected version, update moves its recorded version as operations perform or roll
 * back, and apply edits the text. Each one first looks up the session's patch-engine synchronizer
 * and skips documents that were recently closed or have no such synchronizer, and items whose
 * unique id is someone else's. Rollback inverts changes and records them in the rebase session,
 * which Redo uses to replay them.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.ThreeState
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.toDebugString
import com.jetbrains.rd.ide.editor.reverse
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdPatchDocumentVersion
import com.jetbrains.rd.ide.model.RdResetDocumentChange
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchItemHandler
import com.jetbrains.rdclient.requests.PatchItemOperationType

private val logger = logger<FrontendPatchDocumentItemHandler>()

internal class FrontendPatchDocumentItemHandler :
  FrontendRdPatchItemHandler<RdPatchDocumentVersion, RdDocumentChangeBase> {

  override fun validate(
    version: RdPatchDocumentVersion,
    context: FrontendRdPatchHandlerContext,
  ): Boolean {
    // A missing synchronizer counts as a pass rather than a mismatch, so patches for closed or
    // unsynchronized documents are not rejected.
    val synchronizer = findSynchronizer(version.id as RdDocumentId, context.session) ?: return true
    // Only a definite unique-id mismatch (NO) skips the check. UNSURE, from a disabled registry
    // flag or an unset id, still goes on to compare versions.
    if (synchronizer.checkUniqueId(version.uniqueId) == ThreeState.NO) return true
    // Any difference between the synchronizer's current version and the patch's expected version
    // is logged as an error and fails validation.
    return if (synchronizer.getVersion() == version.version) true
    else {
      logger.error("Not matched versions for ${version.id} documentId, actual: ${synchronizer.getVersion()}, expected: ${version.version}")
      false
    }
  }

  override fun update(
    version: RdPatchDocumentVersion,
    context: FrontendRdPatchHandlerContext,
  ) {
    if (logger.isTraceEnabled) {
      logger.trace("Update document version: ${version.id} to ${version.version} with operation type ${context.operation}")
    }
    val synchronizer = findSynchronizer(version.id as RdDocumentId, context.session) ?: return
    if (synchronizer.checkUniqueId(version.uniqueId) == ThreeState.NO) return
    // Rollbacks reset the synchronizer to the patch's version, and that version must be an
    // AbstractDocumentVersion or the cast throws. Performs only advance the last known version.
    // Redo and SoftRedo leave versions untouched.
    when (context.operation) {
      is PatchItemOperationType.Rollback,
      is PatchItemOperationType.SoftRollback,
        -> synchronizer.resetVersion(version.version as AbstractDocumentVersion)
      is PatchItemOperationType.Perform,
      is PatchItemOperationType.SoftPerform,
        -> synchronizer.updateLastKnownVersion(version.version)
      else -> Unit
    }
  }

  // can be null if document is closed or hasn't been opened at all
  // can be non transactional in case of opening of a file on a client side.
  // In that case, we can't cast synchronizer to PatchEngineDocumentSynchronizer
  private fun findSynchronizer(documentId: RdDocumentId, session: ClientAppSession): PatchEngineDocumentSynchronizer? {
    val documentHost = FrontendDocumentHost.getInstance(session)
    // A recently closed document is an expected race, so it yields null before the host is asked
    // for a synchronizer.
    if (documentHost.isRecentlyClosed(documentId)) {
      if (logger.isTraceEnabled) {
        logger.trace(
          "Do not promote document version for a recently closed document " +
          "(it is an expected race case); document: $documentId")
      }
      return null
    }
    val synchronizer = documentHost.getSynchronizer(documentId) as? PatchEngineDocumentSynchronizer
    return synchronizer
  }

  override fun apply(item: RdDocumentChangeBase, context: FrontendRdPatchHandlerContext) {
    val operationType = context.operation
    if (logger.isTraceEnabled) {
      logger.trace("Apply document step: ${item.printToString()} with operation type $operationType")
    }
    val synchronizer = findSynchronizer(item.documentId, context.session) ?: run {
      if (logger.isTraceEnabled) {
        logger.trace("Document synchronizer not found for ${item.documentId}: can not apply change: ${item.printToString()}")
      }
      return
    }
    if (synchronizer.checkUniqueId(item.uniqueId) == ThreeState.NO) return
    // Soft operations return without editing the text. SoftRollback does nothing, SoftRedo and
    // SoftPerform only log the change with different flags, and SoftPerform also advances the
    // version.
    val patchItem: RdDocumentChangeBase = when (operationType) {
      is PatchItemOperationType.SoftRollback -> return
      is PatchItemOperationType.SoftRedo -> {
        synchronizer.updateDocumentLog(item, true)
        return
      }
      is PatchItemOperationType.SoftPerform -> {
        synchronizer.updateDocumentLog(item, false)
        synchronizer.updateLastKnownVersion(item.newVersion)
        return
      }
      // A reset is rebuilt with the same text and its versions swapped, while a plain change is reversed.
      PatchItemOperationType.Rollback -> when (item) {
        is RdResetDocumentChange -> RdResetDocumentChange(
          item.text,
          item.documentId,
          item.oldVersion,
          item.newVersion,
          item.uniqueId,
        )
        is RdDocumentChange -> item.reverse()
        else -> error("${item::class.java} is not supported for revert operation")
      }
      // Redo replays the change against the synchronizer's current version, so its offsets account
      // for edits made since then. A reset is reapplied unchanged.
      PatchItemOperationType.Redo -> when (item) {
        is RdResetDocumentChange -> item
        is RdDocumentChange -> context.rebaseSession.replay(item, synchronizer.getVersion()).also { change ->
          if (change.offset == -1 || change.moveOffset == -1 || change.oldDocumentLength == -1) {
            // If replay reports -1 for the offset, the move offset or the old length, the redo is
            // abandoned with a warning and nothing is applied.
            logger.warn("Can't redo change for ${item.documentId.toDebugString()}: ${item.printToString()}")
            return
          }
          // When assertions are enabled, a document length that differs from the replayed change's
          // expected old length fails here; otherwise apply continues.
          val lengthMatches = synchronizer.document.textLength == change.oldDocumentLength
          assert(lengthMatches) {
            "Document length ${synchronizer.document.textLength} does not match with expected change length ${change.oldDocumentLength}" }
        }
        else -> error("${item::class.java} is not supported for redo operation")
      }
      else -> item
    }
    // Perform and any other operation reach this point with the item unchanged. The second
    // argument is true only for Redo.
    synchronizer.receiveDocumentChange(patchItem, operationType is PatchItemOperationType.Redo)
    if (operationType is PatchItemOperationType.Perform) {
      synchronizer.updateLastKnownVersion(item.newVersion)
    }
    // The original, unreversed item is recorded in the same rebase session that Redo uses for
    // replay.
    if (operationType == PatchItemOperationType.Rollback) context.rebaseSession.record(item)
    if (logger.isTraceEnabled) {
      logger.trace(
        "Change ${patchItem.printToString()} from operation type $operationType was applied. New document length: ${synchronizer.document.textLength}")
    }
  }

  // Returns UNSURE when the registry flag is off or no unique id is set yet, YES on an exact match
  // and NO otherwise. Callers stop only on NO, so an unknown id is treated as matching.
  private fun PatchEngineDocumentSynchronizer.checkUniqueId(expectedUniqueId: String): ThreeState {
    // We can get here even if PatchEngineDocumentSynchronizer is newly created without uniqueId set
    // (e.g. local document sync was requested, unknown if that's a bug or a feature)
    // and it is not a place to report errors about it.
    if (!Registry.`is`("rd.client.patch.engine.enable.unique.document.id")) return ThreeState.UNSURE
    val uniqueId = getUniqueId()
    if (uniqueId == null) {
      logger.warn("Document $documentId has no unique id")
      return ThreeState.UNSURE
    }
    return if (uniqueId == expectedUniqueId) ThreeState.YES else ThreeState.NO
  }
}
