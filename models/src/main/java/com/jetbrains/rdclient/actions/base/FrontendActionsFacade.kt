/*
 * Declares how the frontend runs actions whose handling lies with the backend, and gets the
 * implementation from the services of a client session.
 */
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.util.concurrency.annotations.RequiresEdt

interface FrontendActionsFacade {
  @RequiresEdt
  fun backendActionPerformed(frontendActionId: String, event: AnActionEvent)

  @RequiresEdt
  fun executeBackendFirst(frontendActionId: String, actionEvent: AnActionEvent)

  /**
   * By default a speculative run only performs the frontend action locally; the id is not used.
   */
  fun executeSpeculative(frontendActionId: String, frontendAction: AnAction, actionEvent: AnActionEvent) {
    frontendAction.actionPerformed(actionEvent)
  }

  companion object {
    /**
     * Each client session has its own instance.
     */
    fun getInstance(session: ClientAppSession): FrontendActionsFacade {
      return session.service<FrontendActionsFacade>()
    }
  }
}
