/*
 * Decides per highlighter element whether the client should hide it, and signals through flush
 * when that answer may have changed. Message-bus listeners feed a timed tracker on each type-key
 * request and fire flush after responses run or when the active lookup changes; the tracker fires
 * flush again when its 500 ms window ends. The bus connection and the tracker are both tied to the
 * constructor's lifetime.
 */
package com.jetbrains.rdclient.daemon.suppressors

import com.intellij.codeInsight.lookup.Lookup
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.codeInsight.lookup.LookupManagerListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.Disposer
import com.intellij.util.Alarm
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.DefaultHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdResponse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.document.getDocumentId
import com.jetbrains.rdclient.document.getDocumentSynchronizer
import com.jetbrains.rdclient.document.getEditorSynchronizer
import com.jetbrains.rdclient.editorActions.cwm.FrontendTypeKeyRequestBase
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import com.jetbrains.rdclient.requests.FrontendAsyncRequestListener
import org.jetbrains.annotations.TestOnly

/**
 * Suppresses highlighters calculated on a document version newer than the last known one,
 * and error highlighters while a lookup is active or typing is in progress.
 */
internal class PatchEngineSynchronizationMarkupSuppressor(
  lifetime: Lifetime,
  private val session: ClientAppSession,
  private val document: Document,
) : HighlighterElementSuppressor {

  /**
   * Throws ClassCastException at construction if the document's synchronizer is not a
   * PatchEngineDocumentSynchronizer.
   */
  private val synchronizer = document.getDocumentSynchronizer(session) as PatchEngineDocumentSynchronizer

  private val tracker = TimedMarkupSuppressionTracker()

  override val flush : Signal<Unit> = Signal()

  init {
    // The nested disposable ends with the lifetime, which disconnects both bus subscriptions
    // below.
    @Suppress("DEPRECATION")
    val disposable = lifetime.createNestedDisposable("PatchEngineSynchronizationMarkupSuppressorMessageBus")
    val messageBus = application.messageBus.connect(disposable)

    messageBus.subscribe(FrontendAsyncRequestListener.TOPIC, object : FrontendAsyncRequestListener {
      override fun requestSubmitted(session: ClientAppSession, request: FrontendAsyncRequest) {
        if (request is FrontendTypeKeyRequestBase) {
          // Each typing request restarts the window, so requests at 0 ms and 300 ms keep errors
          // suppressed until 800 ms.
          tracker.suppressFor500Ms()
        }
      }

      override fun requestCompleted(session: ClientAppSession, request: FrontendAsyncRequest, response: RdResponse) {
      }

      override fun responsesExecuted(session: ClientAppSession, responses: List<RdResponse>) {
        // Lets consumers re-check suppressed elements once the last known document version may
        // have advanced.
        flush.fire()
      }
    })

    messageBus.subscribe(LookupManagerListener.TOPIC, object : LookupManagerListener {
      override fun activeLookupChanged(oldLookup: Lookup?, newLookup: Lookup?) {
        flush.fire()
      }
    })

    // Links the tracker's release signal to flush only if the lifetime is still alive, and
    // disposes the tracker, with its alarm, when the lifetime ends.
    lifetime.bracketIfAlive({
      tracker.suppressionReleased.advise(lifetime, PatchEngineSynchronizationMarkupSuppressorClosure3x1(flush))
    }, {
      Disposer.dispose(tracker)
    })
  }

  private fun hasActiveLookup(): Boolean {
    // A document without an id counts as having no active lookup.
    val documentId = document.getDocumentId(session) ?: return false

    return FrontendTextControlHost.getInstance(session).getEditors()
      .filter { editor -> editor.getEditorSynchronizer()?.textControlId?.documentId == documentId }
      .any { editor -> LookupManager.getActiveLookup(editor) != null }
  }

  override fun shouldSuppress(element: HighlighterElement): Boolean {
    // suppress if the highlighter was calculated on a newer document version than the last known one
    if ((element.highlighter.documentVersion as RdDocumentVersion).value > (synchronizer.lastKnownVersion.value)) {
      return true
    }

    val highlighter = element.highlighter
    // hasActiveLookup runs first and scans every editor of the session on each call; only
    // ERROR-severity default highlighters are affected.
    if ((hasActiveLookup() || tracker.isMarkupSuppressed) &&
        highlighter is DefaultHighlighterModel &&
        highlighter.info?.type?.severityId == "ERROR") {
      return true
    }
    return false
  }

  @TestOnly
  fun flushManually() {
    tracker.flushManually()
  }

  @TestOnly
  fun setSuppressionStopped(value: Boolean) {
    tracker.isSuppressionStopped = value
  }

  /**
   * The auxiliary class to suppress markup for 500ms
   *
   * Setting [isSuppressionStopped] to `true` disables the suppression (for tests).
   */
  private class TimedMarkupSuppressionTracker : Disposable {
    var isMarkupSuppressed = false
      private set

    /**
     * The alarm runs its request on the Swing thread and is disposed together with the tracker.
     */
    private val myAlarm = Alarm(Alarm.ThreadToUse.SWING_THREAD, this)

    val suppressionReleased = Signal<Unit>()
    var isSuppressionStopped = false
      @TestOnly set

    fun suppressFor500Ms() {
      // Once stopped, the flag is left unchanged and no release is scheduled.
      if (isSuppressionStopped) return
      myAlarm.cancelAllRequests()
      isMarkupSuppressed = true
      myAlarm.addRequest({ releaseSuppression() }, 500)
    }

    private fun releaseSuppression() {
      isMarkupSuppressed = false
      suppressionReleased.fire()
    }

    override fun dispose() {}

    @TestOnly
    fun flushManually() {
      // Releases at once and fires the signal, without cancelling a pending alarm request.
      releaseSuppression()
    }
  }
}
