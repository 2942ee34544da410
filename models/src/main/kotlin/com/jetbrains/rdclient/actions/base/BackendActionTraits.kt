// Stand-in of the thin client: what its backend actions are (traits of the actions and handlers that hand their
// call to the backend), the application topic told before an action runs on the backend, and the holder of the rest
// of an action that goes on after its synchronous part.
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ui.actions.PossiblyDelegatingToBackendAction
import com.jetbrains.rdclient.client.frontendAppSession
import com.jetbrains.rdclient.client.isConnected
import java.awt.event.InputEvent

/** An action or group that the backend registered. */
interface BackendActionTrait

/** Something whose update asks whether the backend takes part. */
interface FrontendActionUpdateTrait {
  /** Whether the backend takes part in the action: it does while the context's session is connected. */
  fun frontendUpdate(frontendActionId: String, dataContext: DataContext, presentation: Presentation?, place: String,
                     inputEvent: InputEvent?): Boolean =
    dataContext.frontendAppSession?.isConnected?.value == true
}

/** A frontend action (if the frontend has one) under the id of a backend action. */
interface IBackendDelegatingActionOverride : FrontendActionUpdateTrait, PossiblyDelegatingToBackendAction {
  /**
   * The id the frontend registered the action under; the backend's id is looked up from it.
   */
  val frontendActionId: String
  /**
   * Null when the frontend has no action of its own under this id.
   */
  val frontendAction: AnAction?
}

interface FrontendActionExecutionListener {
  /**
   * Does nothing by default, so listeners override only what they need; onBackend tells which side
   * runs the action.
   */
  fun beforeActionExecuted(actionId: String, onBackend: Boolean) {}

  companion object {
    /**
     * Published on the application message bus, so one subscriber there hears of the calls of
     * every session.
     */
    @Topic.AppLevel
    val TOPIC: Topic<FrontendActionExecutionListener> = Topic(FrontendActionExecutionListener::class.java)
  }
}

/**
 * Shorthand for the backend side, passing true for onBackend.
 */
fun FrontendActionExecutionListener.beforeActionExecutedOnBackend(actionId: String) = beforeActionExecuted(actionId, true)

/** Takes the rest of an action ([ActionContinuation]) that a synchronous block leaves to run later. */
class ActionContinuationHolder {
  // Holds one continuation only: a second setContinuation replaces the first.
  private var registered: ActionContinuation? = null

  val continuation: ActionContinuation? get() = registered

  fun setContinuation(continuation: ActionContinuation) {
    registered = continuation
  }
}
