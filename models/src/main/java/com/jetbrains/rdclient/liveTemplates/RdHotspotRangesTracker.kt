/*
 * Keeps a set of mirror ranges in step with one active hotspot range. processUpdate turns an
 * update into range markers under a fresh sequential lifetime, so a new update or a reset ends the
 * previous markers and listener. A listener on the main marker's document resets tracking when an
 * edit crosses the main range boundary. After an edit, it stores a pending state, but only while
 * recording is active. When the outermost recordingFinished call brings the counter to zero, the
 * pending state copies the main text into every mirror, and a failed copy resets tracking. The
 * shared inProgress flag stops the listener from reacting to those mirror writes.
 */
package com.jetbrains.rdclient.liveTemplates

import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.RangeMarker
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.TextRange
import com.intellij.util.application
import com.intellij.util.DocumentUtil
import com.jetbrains.rd.ide.model.RdHotspotRangeUpdate
import com.jetbrains.rd.ide.model.RdHotspotRangesUpdate
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import java.util.concurrent.CancellationException
import kotlin.reflect.KMutableProperty0

@Service
internal class RdHotspotRangesTracker : LifetimedService() {
  /**
   * Snapshot of one tracked hotspot; its markers are disposed when its lifetime ends, and
   * inProgress refers to the tracker's shared flag.
   */
  private data class State(val lifetime: Lifetime,
                           val mainMarker: RangeMarker,
                           val mirrors: List<RangeMarker>,
                           val inProgress: KMutableProperty0<Boolean>) {

    /**
     * True when the main marker is invalid or the edited span has exactly one end inside the main
     * range. For example, main 10..20 with edit 15..25 terminates, while edits fully inside or
     * fully outside keep tracking.
     */
    fun shouldTerminate(left: Int, right: Int): Boolean {
      if (!mainMarker.isValid) {
        return true
      }
      val mainRange = mainMarker.textRange
      return (mainRange.containsOffset(left) && mainRange.containsOffset(right).not()) || (
             mainRange.containsOffset(right) && mainRange.containsOffset(left).not())
    }

    fun update(): Boolean {
      // Succeeds only while the lifetime is alive and every marker is valid; a false result makes
      // recordingFinished reset tracking.
      if (lifetime.isAlive && mainMarker.isValid && mirrors.any { it.isValid.not() }.not()) {
        // a nested call while mirrors are being written is skipped but still counts as a successful update
        if (inProgress.get().not()) {
          inProgress.set(true)
          try {
            // Mirror writes are undo-transparent, batched as a bulk change of the main document,
            // and done inside a write action.
            CommandProcessor.getInstance().runUndoTransparentAction {
              DocumentUtil.executeInBulk(mainMarker.document) {
                application.runWriteAction {
                  val text = mainMarker.document.getText(mainMarker.textRange)
                  for (mirrorMarker in mirrors) {
                    mirrorMarker.document.replaceString(mirrorMarker.startOffset, mirrorMarker.endOffset, text)
                  }
                }
              }
            }
          }
          finally {
            // Cleared in finally, so an exception during writing doesn't leave the listener
            // ignoring later edits.
            inProgress.set(false)
          }
        }

        return true
      }
      else {
        return false
      }
    }
  }

  /**
   * Nesting depth of recordingStarted and recordingFinished calls; updates are only scheduled
   * while it is above zero.
   */
  private var recordingCounter = 0
  /**
   * Latest pending state; a later edit overwrites an earlier one, so one copy runs per outermost
   * recording.
   */
  private var stateToUpdate: State? = null
  private var inProgress = false

  /**
   * Each next() ends the previous lifetime, so only the newest hotspot keeps live markers and a
   * listener.
   */
  private val lifetimes = SequentialLifetimes(serviceLifetime)

  fun recordingStarted() {
    recordingCounter++
  }

  fun recordingFinished() {
    recordingCounter--
    if (recordingCounter == 0) {
      stateToUpdate?.let { state ->
        this.stateToUpdate = null
        if (!state.update()) {
          reset()
        }
      }
    }
  }

  fun reset() {
    lifetimes.terminateCurrent()
  }

  fun processUpdate(update: RdHotspotRangesUpdate, context: FrontendRdPatchHandlerContext) {
    val definition = lifetimes.next()
    try {
      // A range that can't be found, or whose text no longer matches, aborts the whole update,
      // ending the new lifetime and disposing the markers made so far.
      val mainMarker = createMarker(definition, update.activeRange, context)
      if (mainMarker == null) {
        definition.terminate()
        return
      }

      val mirrors = update.mirrors.map {
        val mirrorMarker = createMarker(definition, it, context)
        if (mirrorMarker == null) {
          definition.terminate()
          // Returns from processUpdate itself, not just from the map lambda.
          return
        }
        else {
          mirrorMarker
        }
      }

      val state = State(definition.lifetime, mainMarker, mirrors, ::inProgress)
      bindListener(definition.lifetime, state)
    }
    catch (exception: Throwable) {
      definition.terminate()
      // Cancellation is rethrown after cleanup; any other failure is only logged.
      if (exception is CancellationException) {
        throw exception
      }
      logger<RdHotspotRangesTracker>().error(exception)
    }
  }

  private fun bindListener(lifetime: Lifetime, state: State) {
    val mainMarker = state.mainMarker
    mainMarker.document.addDocumentListener(object : DocumentListener {
      override fun beforeDocumentChange(event: DocumentEvent) {
        if (inProgress) {
          return
        }

        if (event.document == mainMarker.document) {
          // The change's old span; for example, offset 12 with oldLength 5 gives 12..17.
          if (state.shouldTerminate(event.offset, event.offset + event.oldLength)) {
            reset()
          }
        }
      }

      override fun documentChanged(event: DocumentEvent) {
        if (inProgress) {
          return
        }

        if (event.document == mainMarker.document) {
          scheduleUpdate(state)
        }
      }

    }, lifetime.createNestedDisposable())
  }

  private fun scheduleUpdate(stateToUpdate: State) {
    // Edits made outside a recording are not mirrored.
    if (recordingCounter > 0) {
      this.stateToUpdate = stateToUpdate
    }
  }

  private fun createMarker(lifetime: Lifetime, range: RdHotspotRangeUpdate, context: FrontendRdPatchHandlerContext): RangeMarker? {
    val synchronizer = FrontendDocumentHost.getInstance(context.session).getSynchronizer(range.documentId) ?: return null
    val current = TextRange(range.startOffset, range.endOffset)
    // Offsets from an older document version are shifted onto the current text; if shifting yields
    // null, the received offsets are used as they are.
    val adjusted = if (synchronizer.getVersion() == range.documentVersion) {
      current
    } else {
      val shifter = synchronizer.createRangeShifter()
      shifter.shiftRange(range.documentVersion, current, false, true, true)
    } ?: current
    if (synchronizer.document.getText(adjusted) != range.text) {
      return null
    }
    val marker = synchronizer.document.createRangeMarker(adjusted.startOffset, adjusted.endOffset)
    // Greedy on both sides, so typing at either edge of the hotspot extends the marker.
    marker.isGreedyToLeft = true
    marker.isGreedyToRight = true
    lifetime.onTermination {
      marker.dispose()
    }
    return marker

  }

  companion object {
    fun getInstance(): RdHotspotRangesTracker = service()
  }
}
