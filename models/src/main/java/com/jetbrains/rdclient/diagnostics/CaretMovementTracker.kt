/*
 * Records each editor's primary caret position when the editor is first tracked. Later it logs one
 * caret-change event for every editor whose caret has moved, tagged with the conflict context from
 * a ConflictTracker. Only the first trackEditor call per editor counts, so the stored baseline is
 * the earliest position. reportAllMovements compares current and stored logical positions and logs
 * absolute offset, line and column deltas. It then clears all baselines, so each round of tracking
 * is reported once.
 */
package com.jetbrains.rdclient.diagnostics

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.fileTypes.LanguageFileType
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.tracing.SyncEventsLogger
import com.jetbrains.rdclient.document.getEditorSynchronizer
import com.jetbrains.rdclient.util.idea.getFileTypeByName
import kotlin.math.abs

class CaretMovementTracker {
  private data class CaretPosition(val isInitial: Boolean, val offset: Int, val logicalPosition: LogicalPosition)

  private val originalCaretPositions: MutableMap<Editor, CaretPosition> = mutableMapOf()

  fun trackEditor(editor: Editor) {
    val primaryCaret = editor.caretModel.primaryCaret
    /**
     * The position is marked initial only when the synchronizer's version is an RdEditorVersion
     * whose caretModelVersion is -1; a missing synchronizer counts as not initial.
     */
    val isInitialCaretState = (editor.getEditorSynchronizer()?.version as? RdEditorVersion)?.caretModelVersion == -1
    originalCaretPositions.putIfAbsent(editor, CaretPosition(isInitialCaretState, primaryCaret.offset, primaryCaret.logicalPosition))
  }

  fun reportAllMovements(conflictTracker: ConflictTracker) {
    val primaryConflictEvent = conflictTracker.primaryConflict

    for ((editor, position) in originalCaretPositions) {
      if (editor.isDisposed) {
        // Can't get anything meaningful here anyway
        continue
      }

      val primaryCaret = editor.caretModel.primaryCaret
      val currentOffset = primaryCaret.offset
      val currentPosition = primaryCaret.logicalPosition

      // Only the logical position is compared, so an offset change with the same line and column
      // is not logged.
      if (position.logicalPosition == currentPosition) {
        continue
      }

      val offsetChange = abs(currentOffset - position.offset)
      val lineChange = abs(currentPosition.line - position.logicalPosition.line)
      val columnChange = abs(currentPosition.column - position.logicalPosition.column)

      val event = primaryConflictEvent?.actionRequestFusData
      // The primary conflict's action data takes precedence; without it, the file type comes from
      // the document and the language from that file type.
      val fileType = event?.fileType ?: getFileTypeByName(editor.document)
      val fileLanguage = event?.fileLanguage ?: (fileType as? LanguageFileType)?.language

      with(SyncEventsLogger) {
        CARET_CHANGE_EVENT.log(null) {
          withRebaseSessionType(conflictTracker.sessionType)
          withRequestType(primaryConflictEvent?.requestType)
          withActionId(event?.actionId)
          withCaretMoveStats(offsetChange, lineChange, columnChange, position.isInitial)
          withFileTypeAndLanguage(fileType, fileLanguage, event?.injectedLanguage)
          withBackendChangeReason(conflictTracker.backendChangeReason, conflictTracker.backendChangeReasonExtra, conflictTracker.backendBatchSize)
        }
      }
    }

    originalCaretPositions.clear()
  }

}
