/*
 * Keeps an editor's carets in step with a remote peer by sending caret states as patch-engine
 * changes and applying the states it receives. Caret events, document events and all-carets
 * actions all go through sendCaretState2, which compares against the last known state in oldState.
 * It then emits either a snapshot or an old-to-new change, each pushed with its expected editor
 * and document versions inside an accumulating engine session. Received states are applied to the
 * editor, and the actual caret state is read back and hash-checked against the received one. Each
 * sent or received state bumps the version held in versionHolder, so both sides can detect stale
 * updates.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.util.application
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdAbstractEditorVersion
import com.jetbrains.rd.ide.model.RdCaretId
import com.jetbrains.rd.ide.model.RdCaretModelChange
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdCaretStateChange
import com.jetbrains.rd.ide.model.RdCaretStateSnapshot
import com.jetbrains.rd.ide.model.RdCaretStateSnapshotBase
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdEditorChange
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdPatchDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchEditorVersion
import com.jetbrains.rd.ide.model.RdSelectionChangeBase
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.ide.requests.updatingChange
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.string.printToString
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KMutableProperty1

/**
 * Editor synchronizer which sends and receives caret states through a [PatchEngine].
 */
open class PatchEngineEditorSynchronizer protected constructor(
  textControlLifetime: Lifetime, session: ClientAppSession, editor: Editor,
  editorId: TextControlId, editorModel: TextControlModel, documentSynchronizer: DocumentSynchronizer,
  private val engine: PatchEngine,
) : EditorSynchronizerBase(session, textControlLifetime, editorId, editorModel, editor), DocumentListener {

  companion object {
    /**
     * Builds the synchronizer, casts the engine to PatchEngine and calls init() on the new
     * instance before returning it, so callers never see an uninitialized object.
     */
    fun create(
      session: ClientAppSession, textControlLifetime: Lifetime,
      editorId: TextControlId, editorModel: TextControlModel,
      editor: Editor, documentSynchronizer: DocumentSynchronizer, engine: RdPatchEngine,
    ): PatchEngineEditorSynchronizer =
      PatchEngineEditorSynchronizer(
        textControlLifetime, session, editor, editorId, editorModel, documentSynchronizer, engine as PatchEngine,
      ).apply {
        init()
      }
  }

  private fun currentDocumentVersion(): RdDocumentVersion = documentSynchronizer.getVersion()

  /**
   * Tracks the editor version and advances it once per sent, received or soft-updated caret state.
   */
  private val versionHolder = EditorVersionHolder(initialEditorVersion)

  private val idNumberCounter = AtomicLong()

  /**
   * Ids come from a per-synchronizer counter with incrementAndGet, so the first id number is 1 and
   * each later one is unique within this instance.
   */
  private fun createCaretId(): RdCaretId = RdCaretId(true, idNumberCounter.incrementAndGet())

  override fun caretAdded(e: CaretEvent) {
    val caret = e.caret
    // Only carets without an id get one, so a caret that already carries an id keeps it.
    if (caret.id == null) {
      caret.id = createCaretId()
    }
    super.caretAdded(e)
  }

  val documentSynchronizer = documentSynchronizer as PatchEngineDocumentSynchronizer

  // Caret states are not sent while an all-carets action is running;
  // the state captured at its start is kept in postponedState.
  private var postponedState: RdCaretState? = null
  /**
   * While the current lifetime here is alive, an all-carets action is in progress and outgoing
   * caret states are held back.
   */
  private val allCaretsActionLifetimes = SequentialLifetimes(textControlLifetime)

  fun beforeAllCaretsAction() {
    if (!application.isDispatchThread) return
    // The opening captures the state before the action. The closing sends a forced snapshot only
    // if postponedState was already emitted (and so cleared) during the action. If nothing was
    // sent in between, nothing is sent at the end.
    allCaretsActionLifetimes.next().bracketIfAliveEx(
      opening = {
        postponedState = createModelCaretState()
      },
      closing = {
        if (postponedState == null) {
          sendCaretStateSnapshot(force = true)
        }
        postponedState = null
      }
    )
  }

  fun afterAllCaretsAction() {
    if (!application.isDispatchThread) return
    // Ending the current lifetime runs the closing block registered in beforeAllCaretsAction.
    // Calls made off the dispatch thread are ignored, just as in beforeAllCaretsAction.
    allCaretsActionLifetimes.terminateCurrent()
  }

  private val isAllCaretsActionActive get() = !allCaretsActionLifetimes.isTerminated()

  // Keeps an accumulating patch session open while the document is being changed.
  private val documentChangesLifetimes = SequentialLifetimes(textControlLifetime)

  /**
   * The last caret state sent to or accepted from the remote; it decides whether a new state is
   * skipped, sent as a change, or sent as a snapshot.
   */
  private var oldState: RdCaretState

  init {
    val caretModel = editor.caretModel
    // Ids are assigned before the first state is built, so every caret existing at construction
    // has one.
    caretModel.allCarets.forEach {
      it.id = createCaretId()
    }
    oldState = createModelCaretState()
    if (logger.isTraceEnabled) logger.trace("Initial caret state=${oldState.toDebugString()}")
  }

  override fun beforeDocumentChange(event: DocumentEvent) {
    beginDocumentChange(documentChange = true)
  }
  override fun documentChanged(event: DocumentEvent) {
    endDocumentChange(documentChange = true)
  }
  override fun bulkUpdateStarting(document: Document) {
    beginDocumentChange(documentChange = false)
  }
  override fun bulkUpdateFinished(document: Document) {
    endDocumentChange(documentChange = false)
  }
  private fun beginDocumentChange(documentChange: Boolean) {
    // Document changes applied from the remote do not open a session or send caret states.
    if (documentSynchronizer.isReceivingChange()) return
    // Single document events inside a bulk update are covered by the bulk update callbacks.
    if (documentChange && editor.document.isInBulkUpdate) return
    // Starting the next lifetime ends any previous one. The session opened here stays open until
    // endDocumentChange, and its closing sends a wrapping snapshot before the session is closed by
    // use.
    documentChangesLifetimes.next().bracketIfAliveEx(
      opening = {
        engine.openAccumulatingSession(true, "PatchEngineEditorSynchronizer::documentChange")
      },
      closing = {
        it.use { sendCaretState2(SendingMode.DOCUMENT_WRAP_SNAPSHOT, force = true) }
      }
    )
    // A forced wrapping snapshot goes out before the edit as well. Together with the one sent on
    // closing, it brackets the document change within the same accumulating session.
    sendCaretState2(SendingMode.DOCUMENT_WRAP_SNAPSHOT, force = true)
  }
  private fun endDocumentChange(documentChange: Boolean) {
    // Mirrors beginDocumentChange: single events inside a bulk update do not end the session;
    // bulkUpdateFinished does.
    if (documentChange && editor.document.isInBulkUpdate) return
    documentChangesLifetimes.terminateCurrent()
  }

  /**
   * @return [RdCaretState] or `null`, if document is in bulk mode.
   */
  protected fun createModelCaretStateIfNotInBulkMode(): RdCaretState? = when {
    // The state cannot be read safely during a bulk update, so null is returned instead.
    editor.document.isInBulkUpdate -> null
    else -> createModelCaretState()
  }

  /**
   * Note: this method may lead to exception if the editor is in the bulk mode.
   * Use [createModelCaretStateIfNotInBulkMode] if possible.
   */
  protected open fun createModelCaretState(): RdCaretState {
    // Only logs; the state is still built afterwards.
    if (editor.document.isInBulkUpdate) {
      logger.error("This operation can lead to an exception in bulk mode")
    }
    val caretModel = editor.caretModel
    return createModelCaretState(caretModel, documentSynchronizer.getVersion())
  }

  /**
   * Sends current caret state ([RdCaretState]) to the remote as a change.
   */
  override fun sendCaretStateChange(reason: String) {
    sendCaretState2(SendingMode.CHANGE, force = false)
  }

  /**
   * Sends the last known caret state as an initial snapshot.
   */
  fun sendInitialCaretState() {
    // Sends oldState rather than a freshly read state, as a non-wrapping snapshot marked INIT.
    val state = RdCaretStateSnapshot(
      false, oldState, textControlId)
    val (oldVersion, newVersion) = versionHolder.incrementVersion(oldState)
    sendChangeWithClientId(state, ChangeReason.INIT, oldVersion, newVersion, currentDocumentVersion())
  }

  /**
   * Builds caret state from current editor state and send this state.
   */
  fun sendCaretStateSnapshot(force: Boolean = false) {
    sendCaretState2(SendingMode.SNAPSHOT, force)
  }

  private enum class SendingMode {
    SNAPSHOT, DOCUMENT_WRAP_SNAPSHOT, CHANGE,
  }
  private fun sendCaretState2(mode: SendingMode, force: Boolean) {
    // If dontSendChange is set, nothing is sent and oldState is left unchanged.
    if (dontSendChange) return

    if (isAllCaretsActionActive) {
      // Send the state captured before the all-carets action, unless a remote change is being received.
      if(postponedState != null && !documentSynchronizer.isReceivingChange()) {
        emitCaretState(postponedState!!, mode)
        postponedState = null
      }
      return
    }

    val newState = createModelCaretStateIfNotInBulkMode()
    if (newState == null) {
      logger.error("Must not be called in bulk mode")
      return
    }

    // Updating oldState here keeps the next outgoing change based on the state the remote already
    // caused, instead of replaying it back.
    if (documentSynchronizer.isReceivingChange()) {
      val old = oldState
      // A remote change is being applied; only remember the new state.
      oldState = newState
      if (logger.isTraceEnabled) logger.trace("sendCaretState(isReceivingChange=true): " +
                                              "oldState ${old.toDebugString()} updated to ${oldState.toDebugString()}")
      return
    }

    // With force=false an unchanged state is dropped; snapshot paths from document changes pass
    // force=true so they are always sent.
    if (newState == oldState && !force) return

    emitCaretState(newState, mode)
  }

  private fun emitCaretState(newState: RdCaretState, mode: SendingMode) {
    // SNAPSHOT and DOCUMENT_WRAP_SNAPSHOT differ only in the first constructor flag, false versus
    // true.
    val stateChange: RdSelectionChangeBase = when (mode) {
      SendingMode.SNAPSHOT -> RdCaretStateSnapshot(false, newState, textControlId)
      SendingMode.DOCUMENT_WRAP_SNAPSHOT -> RdCaretStateSnapshot(true, newState, textControlId)
      SendingMode.CHANGE -> {
        when {
          // Document version changed since the old state was created,
          // so a snapshot is sent instead of a change.
          oldState.documentVersion != newState.documentVersion ->
            RdCaretStateSnapshot(true, newState, textControlId)
          else -> RdCaretStateChange(oldState, newState, textControlId)
        }
      }
    }
    val old = oldState
    // oldState advances before sending, so the next comparison starts from this state.
    oldState = newState
    if (logger.isTraceEnabled) logger.trace("sendCaretState: " +
                                            "oldState ${old.toDebugString()} updated to ${oldState.toDebugString()}")
    // incrementVersion returns the version pair used as the expected and updated versions of this
    // change.
    val (oldVersion, newVersion) = versionHolder.incrementVersion(newState)
    sendChangeWithClientId(stateChange, ChangeReason.CARET_CHANGE, oldVersion, newVersion, currentDocumentVersion())
  }

  override fun receiveSelection(change: RdCaretModelChange) {
    // Only the two caret change kinds are accepted; any other type throws.
    return when (change) {
      is RdCaretStateChange -> receiveCaretStateChange(change)
      is RdCaretStateSnapshotBase -> receiveCaretStateSnapshot(change)
      else -> error("Unexpected change type: ${change::class.simpleName}")
    }
  }

  private fun receiveCaretStateChange(caretChange: RdCaretStateChange) {
    // Flag guarding against re-entrant application of received states.
    @Suppress("UNCHECKED_CAST")
    val applyingFlag = PatchEngineEditorSynchronizerReceiveCaretStateChangeClosure.INSTANCE
      as KMutableProperty1<PatchEngineEditorSynchronizer, Boolean>
    // require throws if the flag is already set, rejecting a nested receive; finally always clears
    // the flag, even when applying fails.
    require(!applyingFlag.get(this))
    try {
      applyingFlag.set(this, true)
      if (oldState != caretChange.oldState) {
        if (logger.isTraceEnabled) logger.trace("expected old state: ${caretChange.oldState.toDebugString()}, actual: ${oldState.toDebugString()}")
      }
      applyReceivedState(caretChange.newState)
    } finally {
      applyingFlag.set(this, false)
    }
  }

  private fun receiveCaretStateSnapshot(caretChange: RdCaretStateSnapshotBase) {
    @Suppress("UNCHECKED_CAST")
    val applyingFlag = PatchEngineEditorSynchronizerReceiveCaretStateSnapshotClosure.INSTANCE
      as KMutableProperty1<PatchEngineEditorSynchronizer, Boolean>
    // Same guard as receiveCaretStateChange, using its own flag for snapshots.
    require(!applyingFlag.get(this))
    try {
      applyingFlag.set(this, true)
      applyReceivedState(caretChange.state)
    } finally {
      applyingFlag.set(this, false)
    }
  }

  private fun applyReceivedState(newState: RdCaretState) {
    applyStateTo(newState, editor)
    // Called before incrementVersion, so the version check inside sees the version as it was
    // before this state.
    scrollWhenViewportReady()
    versionHolder.incrementVersion(newState)

    // A document version mismatch is only logged; the state has already been applied.
    if (documentSynchronizer.getVersion() != newState.documentVersion) {
      logger.error("Received newState based on document version: ${newState.documentVersion.printToString()}, " +
                   "but actual document version is ${documentSynchronizer.getVersion().printToString()}. " +
                   "NewState: ${newState.printToString()}")
    }
    // oldState is re-read from the editor, not copied from newState, so it reflects what the
    // editor actually holds. The hash comparison below then reveals any difference.
    oldState = createModelCaretState()
    if (logger.isTraceEnabled) logger.trace("receiveCaretState: " +
                                            "oldState updated to ${oldState.toDebugString()}")

    val actualHash: Long = oldState.computeHash()
    val expectedHash: Long = newState.computeHash()
    if (actualHash != expectedHash) {
      logger.error("current state hash: $actualHash, doesn't match to received state hash: $expectedHash. " +
                   "current: ${oldState.printToString()}, received: ${newState.printToString()}")
    }
  }

  override val version: RdEditorVersion get() = versionHolder.version
  /**
   * The cast throws ClassCastException for any other RdAbstractEditorVersion subtype.
   */
  override fun resetVersion(v: RdAbstractEditorVersion) {
    versionHolder.reset(v as RdEditorVersion)
  }

  private fun sendChangeWithClientId(
    change: RdEditorChange, changeReason: ChangeReason,
    oldVersion: RdEditorVersion, newVersion: RdEditorVersion, documentVersion: RdDocumentVersion,
  ) {
    // Sends under the client id carried by the change's editor id, so the session is attributed to
    // that client.
    ClientId.withExplicitClientId(ClientId(change.editorId.clientId)) {
      engine.openAccumulatingSession(true, "PatchEngineEditorSynchronizer.sendChange", changeReason, null).use {
        val changeScope = it.session.changeScope
        // Pushes the expected editor version first. The updated version is pushed only when
        // updatingChange reports that this change moves the version. Then the expected document
        // version is pushed, and the change itself goes last.
        changeScope.pushExpected(RdPatchEditorVersion(oldVersion, change.editorId))
        if (change.updatingChange(oldVersion, newVersion)) {
          changeScope.pushUpdated(RdPatchEditorVersion(newVersion, change.editorId))
        }
        changeScope.pushExpected(RdPatchDocumentVersion(documentVersion, documentSynchronizer.getUniqueIdOrBlank(), change.editorId.documentId))
        changeScope.pushChange(change)
      }
    }
  }

  // Scrolls to the caret once the viewport is ready, only while the editor version is still the initial one.
  private fun scrollWhenViewportReady() {
    // Only the first received state, applied while the version is still initial, scrolls the
    // editor to the caret.
    if (versionHolder.version == initialEditorVersion) {
      EditorUtil.runWhenViewportReady(editor as EditorEx) {
        val scrollingModel = (editor as EditorEx).scrollingModel
        // Animation is disabled for the jump and restored in finally, even if scrolling throws.
        scrollingModel.disableAnimation()
        try {
          scrollingModel.scrollToCaret(ScrollType.RELATIVE)
        } finally {
          scrollingModel.enableAnimation()
        }
      }
    }
  }

  fun softUpdate(item: RdSelectionChangeBase, redo: Boolean) {
    // On non-redo the item is checked against the current document version; a mismatch is only
    // logged.
    if (!redo) {
      val actualState = item.getActualState()
      if (documentSynchronizer.getVersion() != actualState.documentVersion) {
        logger.error("Received newState based on document version: " +
                     "${actualState.documentVersion.printToString()}, but actual document version is " +
                     "${documentSynchronizer.getVersion().printToString()}. " +
                     "NewState: ${actualState.printToString()}")
      }
    }

    // Rebases the item onto the current document version, keeping its wrapping flag, editor id and
    // caret data.
    val updatedItem = when (item) {
      is RdCaretStateSnapshot -> RdCaretStateSnapshot(
        item.documentChangeWrapping,
        item.state.copy(documentVersion = currentDocumentVersion()),
        item.editorId
      )
      is RdCaretStateChange -> RdCaretStateChange(
        item.oldState.copy(documentVersion = currentDocumentVersion()),
        item.newState.copy(documentVersion = currentDocumentVersion()),
        item.editorId
      )
      else -> error("Unexpected change type: $item")
    }
    val actualState = updatedItem.getActualState()
    // Version and oldState advance for both redo and non-redo. Only redo sends the rebased item to
    // the remote.
    val (oldVersion, newVersion) = versionHolder.incrementVersion(actualState)
    oldState = actualState
    if (redo) {
      sendChangeWithClientId(updatedItem, ChangeReason.CARET_CHANGE, oldVersion, newVersion, currentDocumentVersion())
    }
  }
}
