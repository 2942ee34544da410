// Stand-in of the thin client: the global policy of where an action is called when nothing else decides (the
// backend first), and the replacement of a registered action that keeps its presentation.
package com.jetbrains.rdclient.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rdclient.actions.cwm.FrontendActionRegistrar

@Service(Service.Level.APP)
class ActionCallPolicy {
  /**
   * The arguments do not change the answer: every action in every context is called on the backend
   * first.
   */
  @Suppress("UNUSED_PARAMETER")
  fun getActionCallStrategy(dataContext: DataContext, actionId: String): ActionCallStrategy = ActionCallStrategy.BackendFirst

  companion object {
    fun getInstance(): ActionCallPolicy = service()
  }
}

/** Puts [action] in place of the action registered under [actionId], with that action's text, description and icon. */
fun replaceActionCopyPresentation(actionId: String, action: AnAction, registrar: FrontendActionRegistrar) {
  val old = registrar.getUnstubbedAction(actionId)
  // With no action under the id, nothing is copied, and the new action is still registered with
  // its own presentation.
  if (old != null) {
    val from = old.templatePresentation
    val to = action.templatePresentation
    to.text = from.text
    to.description = from.description
    to.icon = from.icon
  }
  // Registration comes after the copy, so the action already carries the old text, description and
  // icon when it is registered.
  registrar.replaceAction(actionId, action)
}
