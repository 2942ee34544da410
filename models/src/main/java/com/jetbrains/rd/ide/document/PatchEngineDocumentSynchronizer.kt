/*
 * Keeps an IntelliJ Document in step with a remote peer through a patch engine. Local edits are
 * turned into versioned change records and sent; changes from the other side are applied inside a
 * write action while a marker flag stops them from being echoed back. A version holder tracks the
 * current document version, and each text change increments it. A document log stores every change
 * under its version, and range shifters and the last-known-version tracking read from that log.
 * Resets replace the whole text and roll both the version and the log back. Listener callbacks and
 * the receive path run on the EDT, and isReceivingChange asserts this.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.application.EDT
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.ex.PrioritizedDocumentListener
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.event.DocumentEventImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.LocalTimeCounter
import com.intellij.util.PlatformUtils
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchDocumentVersion
import com.jetbrains.rd.ide.model.RdResetDocumentChange
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.platform.util.IDocumentRangeShifter
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.printToString
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * sendDocumentText attaches the full post-edit text to every outgoing change so the receiver can
 * verify it. forceWrite lets incoming changes be written into a read-only document by lifting
 * read-only for the duration of the edit.
 */
class PatchEngineDocumentSynchronizer(
  override val documentLifetime: Lifetime,
  override val document: Document,
  override val modelDocument: RdDocumentModel,
  override val documentId: RdDocumentId,
  private val versionHolder: DocumentVersionHolder,
  private val engine: PatchEngine,
  private val sendDocumentText: Boolean,
  private val forceWrite: Boolean
) : PrioritizedDocumentListener, DocumentSynchronizer {
  /**
   * Version-indexed history of sent and received changes; range shifters and lastKnownVersion are
   * derived from it.
   */
  private val documentLog: DocumentLog = DocumentLog(true)
  /**
   * Each instance gets a distinct logger name from the shared debugId counter plus the document's
   * log category.
   */
  private val logger: Logger = run {
    val category = documentId.createLogCategory()
    Logger.getInstance("#com.jetbrains.rd.ide.document.Document#${debugId++}($category)")
  }

  /**
   * Set only while receiveDocumentChange applies a change without forceRecordPatch; it makes
   * documentChanged and recordChange skip sending the resulting edits.
   */
  private var backendUpdateInProgressMarker = false

  init {
    // Every 10 seconds, on the EDT, passes the log its own last-known version; the loop ends when
    // documentLifetime's scope is cancelled.
    documentLifetime.coroutineScope.launch(Dispatchers.EDT) {
      while (true) {
        delay(10.seconds)
        documentLog.updateLastKnownVersion(lastKnownVersion)
      }
    }
    // The nested disposable removes this listener when documentLifetime terminates.
    document.addDocumentListener(this, documentLifetime.createNestedDisposable())
  }

  override fun getVersion(): RdDocumentVersion = versionHolder.version

  /**
   * Yields null when the engine is not an RdPatchEngine or when no registry exists for its client
   * session.
   */
  fun getUniqueId(): String? {
    val clientSession = (engine as? RdPatchEngine)?.clientSession ?: return null
    return DocumentUniqueIdSessionRegistry.getInstance(clientSession)?.getUniqueId(document)
  }

  /**
   * Logs an error and falls back to an empty string when no unique id is available.
   */
  fun getUniqueIdOrBlank(): String {
    val id = getUniqueId()
    if (id == null) {
      logger.error("Document (documentId=$documentId uniqueId is null")
      return ""
    }
    return id
  }

  override fun isReceivingChange(): Boolean {
    ThreadingAssertions.assertEventDispatchThread()
    return backendUpdateInProgressMarker
  }

  override fun beforeDocumentChange(event: DocumentEvent) {}

  /**
   * Edits produced by receiveDocumentChange are skipped here. With forceRecordPatch the marker
   * stays false, so those edits are converted and sent like user edits.
   */
  override fun documentChanged(event: DocumentEvent) {
    if (isReceivingChange()) {
      return
    }

    recordChange(
      toDocumentChange(event)
    ) {
      printSafeData(event)
    }
  }

  /**
   * Listeners and the log see every change, but the engine only receives it when the marker is
   * clear. The version check before and after sending catches the holder drifting away from the
   * change.
   */
  private inline fun recordChange(change: RdDocumentChange, diagnosticData: () -> String) {
    if (change.newVersion != versionHolder.version) {
      logger.error("change versions: ${change.newVersion} is not synchronized with versionsHolder:${versionHolder.version}")
    }

    DocumentSynchronizerListeners.getInstance(engine).change(change)
    documentLog.addOrUpdate(change.newVersion, change)

    if (backendUpdateInProgressMarker) {
      if (logger.isTraceEnabled) {
        logger.trace("Skip processing document change from client side. Change event = ${diagnosticData()}, Version: ${versionHolder.version}")
      }
      return
    }

    if (logger.isTraceEnabled) {
      logger.trace("Document was changed from client side. Change event = ${diagnosticData()}, Version: ${versionHolder.version}, Document length: ${document.textLength}")
    }

    // Sends with the change's own oldVersion as the expected version.
    change.sendChange(change.oldVersion)

    if (change.newVersion != versionHolder.version) {
      logger.error("change versions: ${change.newVersion} is not synchronized with versionsHolder:${versionHolder.version}")
    }
  }

  override fun getPriority(): Int = 39

  /**
   * For pure insertions through DocumentEventImpl, records which side of the original range the
   * insert landed on. Example: initialStartOffset 5 and offset 6 give RightSide.
   */
  private fun toDocumentChange(event: DocumentEvent): RdDocumentChange {
    val modificationKind = if (event.oldFragment.isEmpty()) {
      if (event is DocumentEventImpl) {
        when {
          event.initialStartOffset < event.offset -> RdTextModificationKind.RightSide
          event.initialStartOffset + event.initialOldLength > event.offset -> RdTextModificationKind.LeftSide
          else -> RdTextModificationKind.NotSpecified
        }
      }
      else RdTextModificationKind.NotSpecified
    }
    else {
      RdTextModificationKind.NotSpecified
    }

    // The pre-edit length is reconstructed from the post-edit state. Example: a 10-char document
    // after replacing 2 chars with 5 had 10 + 2 - 5 = 7 chars.
    val versions = versionHolder.incrementVersion(
      event.offset,
      event.moveOffset,
      event.oldFragment.toString(),
      event.newFragment.toString(),
      event.document.textLength + event.oldLength - event.newLength
    )

    // Uses the versions just produced by incrementVersion, so the holder is already at
    // versions.new when recordChange checks it.
    return RdDocumentChange(
      event.offset,
      event.moveOffset,
      event.newFragment.toString(),
      event.oldFragment.toString(),
      modificationKind,
      event.document.textLength + event.oldLength - event.newLength,
      if (sendDocumentText) {
        event.document.text
      }
      else {
        null
      },
      event.isWholeTextReplaced,
      documentId,
      versions.new,
      versions.old,
      getUniqueIdOrBlank()
    )
  }

  /**
   * Publishes the entire current text as a reset change at a fresh version. The change is logged
   * first, then sent with the pre-increment version as the expected one.
   */
  fun sendInitialTextChange() {
    val text = document.text
    val versions = versionHolder.incrementVersion(text)
    val change = RdResetDocumentChange(
      text,
      documentId,
      versions.new,
      versions.old,
      getUniqueIdOrBlank()
    )
    documentLog.addOrUpdate(versionHolder.version, change)

    if (logger.isTraceEnabled) {
      logger.trace("[file] sendInitialTextChange: send RdResetDocumentChange by engine. documentId=${documentId.toDebugString()}, newVersion=${versionHolder.version}")
    }

    change.sendChange(versions.old)
  }

  /**
   * Replays a change into the version holder and the log without editing the document. With redo
   * true the change is also re-sent; reset changes are logged only on redo.
   */
  fun updateDocumentLog(change: RdDocumentChangeBase, redo: Boolean) {
      when (change) {
        is RdResetDocumentChange -> {
          val old = getVersion()
          // resetVersion also rolls the log back to the reset's version.
          resetVersion(change.newVersion)
          if (redo) {
            change.sendChange(old)
            documentLog.add(getVersion(), change)
          }
        }
        is RdDocumentChange -> {
          val versions = versionHolder.incrementVersion(change.offset, change.moveOffset, change.oldText, change.newText, change.oldDocumentLength)

          // Outside redo, the recomputed versions must match the ones stored in the change; a
          // mismatch is only logged.
          if (!redo && (change.oldVersion != versions.old || change.newVersion != versions.new)) {
            logger.error("Unexpected version: ${versionHolder.version}, expected: ${change.oldVersion}. change: ${change.printToString()}")
          }

          // Rebuilt with the holder's recomputed versions, so what gets logged and sent follows
          // local numbering.
          val documentChange = RdDocumentChange(
            change.offset,
            change.moveOffset,
            change.newText,
            change.oldText,
            change.modificationKind,
            change.oldDocumentLength,
            change.text,
            change.isWholeTextReplaced,
            change.documentId,
            versions.new,
            versions.old,
            change.uniqueId
          )

          if (redo) {
            documentChange.sendChange(versions.old)
          }

          if (versionHolder.version != documentChange.newVersion) {
            logger.error("versionHolder.version: ${versionHolder.version} != ${documentChange.newVersion}")
          }

          documentLog.add(getVersion(), documentChange)
        }
        else -> {
          // error throws IllegalStateException for change types other than reset or text changes.
          error("Unexpected change: $change")
        }
      }
  }

  /**
   * @param forceRecordPatch when true, the change is not treated as a backend update, so edits made while applying it are recorded and sent as patches
   */
  fun receiveDocumentChange(change: RdDocumentChangeBase, forceRecordPatch: Boolean = false) {
    try {
      backendUpdateInProgressMarker = !forceRecordPatch

      // Precondition for text changes: the document length must equal the change's
      // oldDocumentLength. Otherwise the call throws before any edit, and finally still clears the
      // marker.
      if (change is RdDocumentChange && document.textLength != change.oldDocumentLength) {
        error("expected document length: ${change.oldDocumentLength}, but actual length: ${document.textLength}")
      }

      if (logger.isTraceEnabled) {
        logger.trace("Applying client document change: ${change.printToString()}, document length: ${document.textLength}")
      }

      // Inside a running command the change joins that command; otherwise it runs
      // undo-transparently so it does not create its own undo step.
      getApplication().runWriteAction(Runnable {
        if (CommandProcessor.getInstance().isCommandInProgress) {
          applyChange(change)
        }
        else {
          CommandProcessor.getInstance().runUndoTransparentAction { applyChange(change) }
        }

        // When the change carries full text, the result is compared with it. A mismatch is only a
        // warning under forceRecordPatch, because a rebase may have already altered the text.
        if (change is RdDocumentChange && change.text != null) {
          if (document.text != change.text) {
            if (forceRecordPatch) {
              logger.warn("Not matched document text on version: ${versionHolder.version.value}. Probably text was already changed during rebase.")
            }
            else {
              logger.error("Not matched document text on version: ${versionHolder.version.value}")
            }
          }
        }
      })
    }
    finally {
      // Cleared even when applying throws, so later local edits are not silently dropped.
      backendUpdateInProgressMarker = false
    }
  }

  private fun applyChange(change: RdDocumentChangeBase) {
    // Read-only is lifted only for this single edit and restored in finally even if the edit
    // fails.
    if (forceWrite && !document.isWritable) {
      document.setReadOnly(false)
      try {
        applyChangeToDocument(change)
      }
      finally {
        document.setReadOnly(true)
      }
    }
    else {
      applyChangeToDocument(change)
    }
  }

  private fun applyChangeToDocument(change: RdDocumentChangeBase) {
    when (change) {
      is RdResetDocumentChange -> {
        applyResetChange(change)
      }
      is RdDocumentChange -> {
        // The change must start at the current version; a mismatch is logged but the change is
        // still applied.
        if (change.oldVersion != versionHolder.version) {
          logger.error("Unexpected version: ${versionHolder.version}, expected: ${change.oldVersion}. change: ${change.printToString()}")
        }
        applyTextChange(change)
        updateVersionAfterChange(change)
      }
      else -> {
        logger.error(IllegalStateException("Unknown document change type: $change"))
      }
    }
  }

  /**
   * When receiving and the text already matches, only the version and log are updated, with no
   * edit. Otherwise the text is replaced if it differs, and the version is reset. The change is
   * then either sent (marker clear) or just logged (marker set).
   */
  private fun applyResetChange(change: RdResetDocumentChange) {
    val textMatches = document.textLength == change.text.length && document.text == change.text
    if (isReceivingChange() && textMatches) {
      versionHolder.resetVersion(change.newVersion)
      documentLog.addOrUpdate(versionHolder.version, change)
    }
    else {
      if (!textMatches) {
        // On the client, the first full text of the document clears the file's FORBID_TEXT_GET flag
        val file: VirtualFile? = if (getVersion() == initialDocVersion && PlatformUtils.isJetBrainsClient()) {
          FileDocumentManager.getInstance().getFile(document)
        }
        else {
          null
        }
        document.setText(change.text)
        file?.putUserData(IProtocolVirtualFile.FORBID_TEXT_GET, null)
      }
      resetVersion(change.newVersion)
      if (!isReceivingChange()) {
        change.sendChange(change.oldVersion)
      }
      else {
        documentLog.addOrUpdate(versionHolder.version, change)
      }
    }
  }

  private fun applyTextChange(change: RdDocumentChange) {
    val offset = change.offset
    val oldText = change.oldText
    val newText = change.newText

    // Rebuilds the full text as prefix + newText + suffix, so the document emits a whole-text
    // replacement.
    if (change.isWholeTextReplaced == true) {
      document.setText(
        document.getText(TextRange(0, offset))
        + newText
        + document.getText(TextRange(offset + oldText.length, document.textLength))
      )
    }
    else if (oldText.isEmpty() && change.modificationKind == RdTextModificationKind.LeftSide) {
      // Widens a LeftSide insert to cover the next character. Example: "ab", insert "X" at 1
      // replaces [1,2) "b" with "Xb", giving "aXb". At the end of the document the range is empty.
      val endOffset = minOf(document.textLength, offset + 1)
      document.replaceString(
        offset,
        endOffset,
        newText + document.getText(TextRange(offset, endOffset))
      )
    }
    else if (oldText.isEmpty() && change.modificationKind == RdTextModificationKind.RightSide) {
      // Widens a RightSide insert to cover the previous character. Example: "ab", insert "X" at 1
      // replaces [0,1) "a" with "aX", giving "aXb". At offset 0 the range is empty.
      val startOffset = maxOf(0, offset - 1)
      document.replaceString(
        startOffset,
        offset,
        document.getText(TextRange(startOffset, offset)) + newText
      )
    }
    else if (document is DocumentImpl) {
      (document as DocumentImpl).replaceString(offset, offset + oldText.length, change.moveOffset, newText, LocalTimeCounter.currentTime(), false)
    }
    else {
      document.replaceString(offset, offset + oldText.length, newText)
    }
  }

  /**
   * Does nothing if applying the text already moved the holder to newVersion. Otherwise it resets
   * to newVersion; a forward change goes through recordChange, which does not send while the
   * marker is set. A non-forward change only notifies listeners.
   */
  private fun updateVersionAfterChange(change: RdDocumentChange) {
    if (change.newVersion == versionHolder.version) {
      return
    }

    resetVersion(change.newVersion)

    if (change.newVersion.value > change.oldVersion.value) {
      recordChange(change) {
        change.printSafeData()
      }
    }
    else {
      DocumentSynchronizerListeners.getInstance(engine).change(change)
    }
  }

  /**
   * Accepts only RdDocumentVersion; the cast throws for any other subtype. Log entries after v are
   * discarded.
   */
  override fun resetVersion(v: AbstractDocumentVersion) {
    versionHolder.resetVersion(v as RdDocumentVersion)
    documentLog.rollbackHistoryToVersion(v)
  }

  /**
   * The shifter reads offsets from the same log instance, so it reflects later changes too.
   */
  override fun createRangeShifter(): IDocumentRangeShifter = DocumentLogRangeShifter(documentLog)

  fun updateLastKnownVersion(version: RdDocumentVersion) {
    documentLog.updateLastKnownVersion(version)
  }

  val lastKnownVersion: RdDocumentVersion
    get() = documentLog.lastKnownVersion

  /**
   * Suspends until the log reports a version past the initial one.
   */
  suspend fun waitForInitialDocumentChange() {
    documentLog.deferredNonInitialVersion.await()
  }

  /**
   * Pushes the expected/updated version pair plus the change into an accumulating session that
   * sends when use closes it. A reset takes its expected version from prevVersion; a text change
   * uses its own oldVersion. If the versions are equal, nothing is pushed.
   */
  private fun RdDocumentChangeBase.sendChange(prevVersion: RdDocumentVersion) {
    engine.openAccumulatingSession(sendOnClose = true, "PatchEngineDocumentSynchronizerKt.sendDocumentChange", ChangeReason.DOCUMENT_CHANGE, null).use { session ->
      val scope = session.session.changeScope

      val (old, new) = when (this) {
        is RdResetDocumentChange -> prevVersion to newVersion
        is RdDocumentChange -> oldVersion to newVersion
        else -> error("Unexpected change: $this")
      }
      if (old != new) {
        scope.pushExpected(RdPatchDocumentVersion(old, getUniqueIdOrBlank(), documentId))
        scope.pushUpdated(RdPatchDocumentVersion(new, getUniqueIdOrBlank(), documentId))
        scope.pushChange(this)
      }
    }
  }

  companion object {
    /**
     * Shared across all instances; it is only used to make logger names distinct.
     */
    private var debugId = 0
  }
}
