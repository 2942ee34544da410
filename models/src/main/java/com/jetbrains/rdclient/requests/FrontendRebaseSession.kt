/*
 * Rebases frontend caret, selection and document changes over document changes recorded while a
 * rebase session is open. The session listens to the document synchronizer and appends each
 * synchronized change to a history. record stores an anchor item's position in that history, and
 * replay later shifts the item's offsets by the changes that came after it for the same document.
 * The session also merges and validates patch item versions and forwards caret and conflict
 * statistics to its trackers. The using helper registers the session for the duration of an action
 * and reports the trackers afterwards.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.document.DocumentSynchronizerListener
import com.jetbrains.rd.ide.document.DocumentSynchronizerListeners
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.ide.document.shiftOnePoint
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.DocOffsetAndVirtualModel
import com.jetbrains.rd.ide.model.RdCaret
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdEditorChange
import com.jetbrains.rd.ide.model.RdInitialCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemId
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rd.ide.model.RdSelection
import com.jetbrains.rd.ide.model.RdSelectionChangeBase
import com.jetbrains.rd.tracing.SyncEventsLogger.RebaseSessionType
import com.jetbrains.rd.util.string.printToString
import com.jetbrains.rdclient.diagnostics.CaretMovementTracker
import com.jetbrains.rdclient.diagnostics.ConflictTracker
import com.jetbrains.rdclient.editors.toEditorOrNull
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.patches.FrontendRdPatchHandlerRegistry

class FrontendRebaseSession private constructor(private val conflictTracker: ConflictTracker,
                                                private val caretMovementTracker: CaretMovementTracker?) :
  DocumentSynchronizerListener {

  /**
   * Latest version per patch item id. A later version with the same id replaces the earlier one.
   */
  private val updatedVersionsMutableMap = mutableMapOf<RdPatchItemId, RdPatchItemVersion>()

  val updatedVersionsMap: Map<RdPatchItemId, RdPatchItemVersion> get() = updatedVersionsMutableMap

  /**
   * Checks the incoming versions alone, then merges them and checks the whole merged set, so a
   * batch that is consistent by itself but clashes with earlier versions still fails. A failed
   * check throws IllegalStateException. If the second check fails, the map already holds the
   * merged entries.
   */
  fun validateAndUpdateVersions(versions: List<RdPatchItemVersion>, ctx: FrontendRdPatchHandlerContext) {
    val registry = FrontendRdPatchHandlerRegistry.getInstance()
    val validated = registry.validate(versions, ctx)
    check(validated) { "Not matched versions" }
    for (version in versions) {
      updatedVersionsMutableMap[version.id] = version
    }
    check(registry.validate(updatedVersionsMap.values.toList(), ctx)) { "Not matched versions" }
  }

  /**
   * Every document change reported while the session is registered as a listener, in arrival
   * order.
   */
  private val history = mutableListOf<RdDocumentChange>()
  /**
   * Maps an anchor patch item to the index of the last history entry that existed when the anchor
   * was recorded.
   */
  private val pointers = mutableMapOf<Any, Int>()

  override fun change(change: RdDocumentChange) {
    history.add(change)
  }

  /**
   * Rebuilds a caret or selection change with each caret offset and each selection bound shifted
   * over later history. The rebuilt caret states are stamped with the given document version.
   */
  fun replay(change: RdSelectionChangeBase, newDocumentVersion: RdDocumentVersion): RdSelectionChangeBase =
    when (change) {
      is RdCaretStateChange -> RdCaretStateChange(
        rebaseCaretState(change, change.oldState, newDocumentVersion),
        rebaseCaretState(change, change.newState, newDocumentVersion),
        change.editorId
      )
      is RdCaretStateSnapshot -> RdCaretStateSnapshot(
        change.documentChangeWrapping,
        rebaseCaretState(change, change.state, newDocumentVersion),
        change.editorId
      )
      is RdInitialCaretStateSnapshot -> RdInitialCaretStateSnapshot(
        rebaseCaretState(change, change.state, newDocumentVersion),
        change.editorId
      )
      else -> error("Unsupported selection change: ${this}")
    }

  private fun rebaseCaretState(item: RdPatchItem, state: RdCaretState, version: RdDocumentVersion) =
    RdCaretState(state.primaryCaretId,
                 state.carets.map {
                   RdCaret(it.id,
                           rebaseOffsetAndModel(item, it.offset),
                           RdSelection(rebaseOffsetAndModel(item, it.selection.start),
                                       rebaseOffsetAndModel(item, it.selection.end)))
                 },
                 version)

  /**
   * Only the document offset is rebased. The virtual delta and lean direction are kept.
   */
  private fun rebaseOffsetAndModel(item: RdPatchItem, model: DocOffsetAndVirtualModel) =
    DocOffsetAndVirtualModel(rebaseOffset(item, model.offset), model.virtualDelta, model.logicalLeansForward)

  /**
   * Rebases a change over later history and chains it after currentDocumentVersion, computing its
   * new version from the rebased values.
   */
  fun replay(change: RdDocumentChange, currentDocumentVersion: RdDocumentVersion): RdDocumentChange {
    // A whole-text replacement keeps its original offsets and length. Only its version and
    // previous version are recomputed.
    if (change.isWholeTextReplaced == true) {
      return RdDocumentChange(
        change.offset,
        change.moveOffset,
        change.newText,
        change.oldText,
        change.modificationKind,
        change.oldDocumentLength,
        change.text,
        change.isWholeTextReplaced,
        change.documentId,
        nextVersion(
          currentDocumentVersion,
          change.offset,
          change.moveOffset,
          change.oldText,
          change.newText,
          change.oldDocumentLength
        ),
        currentDocumentVersion,
        change.uniqueId
      )
    }

    val newOffset = rebaseOffset(change, change.offset)
    val newMoveOffset = rebaseOffset(change, change.moveOffset)
    // The old document length goes through the same history shift as an offset.
    val newOldDocumentLength = rebaseOffset(change, change.oldDocumentLength)

    val newVersion = nextVersion(
      currentDocumentVersion,
      newOffset,
      newMoveOffset,
      change.oldText,
      change.newText,
      newOldDocumentLength
    )

    return RdDocumentChange(
      newOffset,
      newMoveOffset,
      change.newText,
      change.oldText,
      change.modificationKind,
      newOldDocumentLength,
      change.text,
      change.isWholeTextReplaced,
      change.documentId,
      newVersion,
      currentDocumentVersion,
      change.uniqueId
    )
  }

  private fun rebaseOffset(item: RdPatchItem, offset: Int): Int {
    // An item that was never recorded as an anchor has no position, so its offset is returned
    // unchanged after an error is logged.
    val start = pointers[item]
    if (start == null) {
      logger.error("Can not find anchor patch item in the history: ${item.printToString()}")
      return offset
    }

    // History is filtered by document, so the anchor must expose one. Document changes carry it
    // directly, and editor changes carry it through their editor id.
    val documentId = when (item) {
      is RdDocumentChangeBase ->
        item.documentId
      is RdEditorChange ->
        item.editorId.documentId
      else ->
        error("Unknown anchor: ${item.printToString()}")
    }

    // Only changes strictly after the anchor position count. With start -1, recorded on an empty
    // history, every change of the document is included. Example: start 2 with five entries keeps
    // entries 3 and 4, if they belong to the same document.
    val shiftLog = history
      .withIndex()
      .mapNotNull { (i, change) -> if (i > start && change.documentId == documentId) change else null }

    // If the first shift returns -1, a second attempt is made with both flags set to true.
    val newOffset = shiftOnePoint(shiftLog, offset, false, false).let {
      if (it == -1) shiftOnePoint(shiftLog, offset, true, true) else it
    }
    if (newOffset == offset) return offset

    logger.trace("Offset was rebased: ${offset} -> ${newOffset} for change ${item::class.java.simpleName}")
    return newOffset
  }

  fun record(anchor: RdPatchItem) {
    // Stores the index of the latest history entry, so only changes that arrive afterwards affect
    // the anchor's rebase. The index is -1 when no change has been seen yet.
    pointers[anchor] = history.size - 1 // it may be -1
  }

  fun beforeApply(patches: List<RdPatchItem>) {
    // Sessions created without a caret movement tracker skip tracking entirely.
    val ct = caretMovementTracker ?: return
    // Editors of selection changes are tracked before the patches are applied. Ids that no longer
    // resolve and editors that are disposed are skipped.
    patches.filterIsInstance<RdSelectionChangeBase>().forEach { item ->
      val editor = item.editorId.toEditorOrNull()
      if (editor == null) {
        return@forEach
      }
      if (!editor.isDisposed) {
        ct.trackEditor(editor)
      }
    }
  }

  fun trackConflict(request: FrontendAsyncRequest?, conflicts: Int) {
    conflictTracker.trackConflict(request, conflicts)
  }

  fun trackRestoredChanges(count: Int) {
    return conflictTracker.trackRestoredChanges(count)
  }

  companion object {
    private val logger = Logger.getInstance(FrontendRebaseSession::class.java)

    /**
     * Runs action with a fresh session subscribed to document synchronization for the client
     * session, so changes made during the action enter its history.
     */
    fun using(clientAppSession: ClientAppSession,
                     sessionType: RebaseSessionType,
                     backendChangeReason: ChangeReason? = null,
                     backendChangeReasonExtra: String? = null,
                     backendBatchSize: Int = 0,
                     batchSize: Int = 1,
                     action: (FrontendRebaseSession) -> Unit) {
      val conflictTracker = ConflictTracker(sessionType, backendChangeReason, backendChangeReasonExtra, backendBatchSize, batchSize)
      val caretMovementTracker = CaretMovementTracker()
      val session = createEmpty(sessionType, conflictTracker, caretMovementTracker)
      try {
        DocumentSynchronizerListeners.getInstance(clientAppSession).addListener(session)
        action.invoke(session)
      }
      finally {
        DocumentSynchronizerListeners.getInstance(clientAppSession).removeListener(session)
        caretMovementTracker.reportAllMovements(conflictTracker)
        conflictTracker.reportSummary()
      }
    }

    /**
     * Builds a session that is not registered as a listener, so its history stays empty unless
     * change is called directly. By default it has no caret movement tracker.
     */
    fun createEmpty(sessionType: RebaseSessionType = RebaseSessionType.OTHER,
                    conflictTracker: ConflictTracker = ConflictTracker(sessionType, null, null, 0, 1),
                    caretMovementTracker: CaretMovementTracker? = null) =
      FrontendRebaseSession(conflictTracker, caretMovementTracker)
  }
}
