/*
 * Defines a frontend action that stands in for a backend action named by a string id. Performing
 * it notifies frontend listeners and then delegates to the backend; its presentation is never
 * computed here.
 */
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.OverridingAction
import com.intellij.util.application
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.ui.actions.PossiblyDelegatingToBackendAction

open class BackendAction(backendActionId: String, val requirements: AccessRequirements? = null) : AnAction(), OverridingAction, BackendActionTrait, PossiblyDelegatingToBackendAction {
  val backendActionId = backendActionId

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun isDumbAware(): Boolean {
    return true
  }

  /**
   * Any call to update on this class throws, with a message naming the concrete class and the
   * backend id, so this class cannot compute its own enabled or visible state.
   */
  override fun update(e: AnActionEvent) {
    throw UnsupportedOperationException("${javaClass.name}#update (${backendActionId})")
  }

  override fun beforeDelegatingToBackend() {
    val listener = application.messageBus.syncPublisher(FrontendActionExecutionListener.TOPIC)
    listener.beforeActionExecutedOnBackend(backendActionId)
  }

    /**
     * Listeners are notified synchronously before delegation, so they see the backend id before
     * the backend is asked to run the action.
     */
    override fun actionPerformed(e: AnActionEvent) {
      beforeDelegatingToBackend()
      backendActionPerformed(backendActionId, e)
    }
}
