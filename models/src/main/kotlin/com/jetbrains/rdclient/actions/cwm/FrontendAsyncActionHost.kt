// Stand-in of the thin client: the session's host of backend actions. An action performed on the frontend goes to
// the backend as a call action request through the session's request executor, with what the action is called on
// (ActionTimestampModelProvider); backend actions have no custom components here.
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.RdCallActionRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.actions.base.FrontendActionsFacade
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rdclient.requests.FrontendSimpleRequest
import com.jetbrains.rdclient.services.RdActionsSupport
import org.jetbrains.concurrency.Promise
import javax.swing.JComponent

class FrontendAsyncActionHost(private val session: ClientAppSession) : FrontendActionsFacade {
  override fun backendActionPerformed(frontendActionId: String, event: AnActionEvent) = execute(frontendActionId, event)

  override fun executeBackendFirst(frontendActionId: String, actionEvent: AnActionEvent) = execute(frontendActionId, actionEvent)

  /** Sends the call of the backend action of [frontendActionId] at the event's place. */
  fun execute(frontendActionId: String, event: AnActionEvent) {
    val timestamps = ActionTimestampModelProvider.createTimestampModelSet(frontendActionId, event.dataContext, false)
    val model = RdCallActionRequest(ActionTimestampModelProvider.filterOutTransientTimestamps(timestamps),
                                    RdActionsSupport.getInstance().getBackendActionId(frontendActionId), event.place,
                                    PresentationModel(), null, false)
    FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendCallActionRequest(model))
  }

  @Suppress("UNUSED_PARAMETER")
  fun getComponentAsync(frontendActionId: String, presentation: Presentation, actionPlace: String, project: Project,
                        componentLifetime: Lifetime): Promise<JComponent>? = null

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncActionHost = FrontendActionsFacade.getInstance(session) as FrontendAsyncActionHost
  }
}

class FrontendCallActionRequest(private val model: RdCallActionRequest) : FrontendSimpleRequest() {
  override fun createModel(): RdRequest = model

  override fun debugDescription(): String = "Call action ${model.actionId} at ${model.actionPlace}"
}

object FrontendActionTimestampValidator {
  @Suppress("UNUSED_PARAMETER")
  fun validateActualTimestampSetModel(actionId: String, expected: ActionTimestampSetModel, actual: ActionTimestampSetModel): Boolean =
    expected == actual
}
