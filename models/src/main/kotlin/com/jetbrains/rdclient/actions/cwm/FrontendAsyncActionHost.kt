// Stand-in of the thin client: the session's host of backend actions. An action performed on the frontend goes to
// the backend as a call action request through the session's request executor, with what the action is called on
// (ActionTimestampModelProvider); the component of a backend action shown as a component of its own is the view of the
// control that the backend gives for it.
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.RdCallActionRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.platform.util.toAsyncPromise
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.actions.base.FrontendActionsFacade
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rdclient.requests.FrontendSimpleRequest
import com.jetbrains.rdclient.services.RdActionsSupport
import com.jetbrains.rdclient.client.protocol
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import javax.swing.JComponent

class FrontendAsyncActionHost(private val session: ClientAppSession) : FrontendActionsFacade {
  /**
   * A backend call and a backend-first call both send the same request.
   */
  override fun backendActionPerformed(frontendActionId: String, event: AnActionEvent) = execute(frontendActionId, event)

  override fun executeBackendFirst(frontendActionId: String, actionEvent: AnActionEvent) = execute(frontendActionId, actionEvent)

  /** Sends the call of the backend action of [frontendActionId] at the event's place. */
  fun execute(frontendActionId: String, event: AnActionEvent) {
    // False because this set is made for a call, not for an update.
    val timestamps = ActionTimestampModelProvider.createTimestampModelSet(frontendActionId, event.dataContext, false)
    // The presentation is sent empty; the backend action's id comes from the frontend id through
    // the mapping.
    val model = RdCallActionRequest(ActionTimestampModelProvider.filterOutTransientTimestamps(timestamps),
                                    RdActionsSupport.getInstance().getBackendActionId(frontendActionId), event.place,
                                    PresentationModel(), null, false)
    // Submitted, not awaited: execute returns before the backend has run the action.
    FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendCallActionRequest(model))
  }

  /** The view of the control that the backend gives for the action at [actionPlace] in [project] (none: null). */
  fun getComponentAsync(frontendActionId: String, presentation: Presentation, actionPlace: String, project: Project,
                        componentLifetime: Lifetime): Promise<JComponent>? {
    // A presentation with no factory id sends 0.
    val request = ActionComponentRequest(RdActionsSupport.getInstance().getBackendActionId(frontendActionId), actionPlace,
                                         presentation.factoryId ?: 0, project.getRdProjectId())
    val component = AsyncPromise<JComponent>()
    // Only a successful answer settles the returned promise; a null control settles it with null.
    session.protocol.asyncActionsModel.getComponent.start(componentLifetime, request).toAsyncPromise(componentLifetime)
      .onSuccess { control -> component.setResult(control?.getView(componentLifetime)) }
    return component
  }

  companion object {
    /**
     * Throws a ClassCastException when the session's facade is of another kind.
     */
    fun getInstance(session: ClientAppSession): FrontendAsyncActionHost = FrontendActionsFacade.getInstance(session) as FrontendAsyncActionHost
  }
}

class FrontendCallActionRequest(private val model: RdCallActionRequest) : FrontendSimpleRequest() {
  override fun createModel(): RdRequest = model

  /**
   * Used only for describing the request, naming the backend action id and place.
   */
  override fun debugDescription(): String = "Call action ${model.actionId} at ${model.actionPlace}"
}

object FrontendActionTimestampValidator {
  @Suppress("UNUSED_PARAMETER")
  fun validateActualTimestampSetModel(actionId: String, expected: ActionTimestampSetModel, actual: ActionTimestampSetModel): Boolean =
    expected == actual
}
