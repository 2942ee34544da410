// Stand-in of the thin client: the action classes that the registration host makes of the backend's models (groups,
// toggles, editor actions), the per-action customizations of how an action is called, and the call of a delegating
// action on the side its strategy names.
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rdclient.actions.ActionCallStrategy
import java.awt.event.InputEvent

/** A backend group: its children come from the backend when it is expanded, none are known beforehand. */
class BackendActionGroup(val backendActionId: String, val requirements: AccessRequirements? = null) : ActionGroup(), BackendActionTrait {
  /**
   * Always empty: the children are known only from the backend's answer when the group is
   * expanded.
   */
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = emptyArray()
}

/** A backend toggle over the frontend action of its id, if any. */
class BackendToggleAction(frontendActionId: String, frontendAction: AnAction?) :
  BackendDelegatingAction(frontendActionId, frontendAction, dumbAware = true, isIgnoredByHints = false)

/** A backend editor action that the frontend has no action for. */
class BackendDelegatingEditorAction(frontendActionId: String, frontendAction: AnAction?, dumbAware: Boolean, isIgnoredByHints: Boolean) :
  BackendDelegatingAction(frontendActionId, frontendAction, dumbAware = dumbAware, isIgnoredByHints = isIgnoredByHints)

/** How one action is called, for the action id it is registered with (`com.intellij.rdclient.actionCustomization`). */
interface BackendSpecificActionBean {
  /**
   * Compared with the frontend action id in findCustomization; when several beans share an id, the
   * first registered one is used.
   */
  val actionId: String

  /**
   * Defaults to null, so a bean answers only the questions it customizes.
   */
  fun getActionCallStrategy(dataContext: DataContext, frontendActionId: String): ActionCallStrategy? = null

  fun frontendUpdate(frontendActionId: String, dataContext: DataContext, presentation: Presentation?, place: String,
                     inputEvent: InputEvent?): Boolean? = null
}

/**
 * The context is not looked at: the first extension whose id equals the frontend id is taken, in
 * extension order.
 */
@Suppress("UNUSED_PARAMETER")
fun findCustomization(dataContext: DataContext, frontendActionId: String): BackendSpecificActionBean? =
  BackendDelegatingAction.EP_NAME.extensionList.firstOrNull { it.actionId == frontendActionId }

/** Runs the frontend action of a delegating action. */
internal class BackendDelegatingActionActionPerformedClosure(private val action: IBackendDelegatingActionOverride) : (AnActionEvent) -> Unit {
  /**
   * With no frontend action the closure does nothing.
   */
  override fun invoke(e: AnActionEvent) {
    action.frontendAction?.actionPerformed(e)
  }
}

/**
 * Calls the action where its strategy says: the frontend action only, the backend only, or one side first (the
 * frontend first only when it has an action of its own).
 */
@Suppress("UNUSED_PARAMETER")
fun performBackendDelegatingAction(action: IBackendDelegatingActionOverride, e: AnActionEvent, featureId: String?,
                                   performFrontend: (AnActionEvent) -> Unit) {
  val strategy = BackendDelegatingAction.getStrategy(action, action.frontendActionId, e.dataContext)
  // The first matching branch wins. FrontendFirst without a frontend action falls through to the
  // backend, as BackendFirst and BackendOnly always do.
  when {
    strategy == ActionCallStrategy.FrontendOnly -> performFrontend(e)
    strategy == ActionCallStrategy.FrontendFirst && action.frontendAction != null -> performFrontend(e)
    else -> {
      // The action is told before the backend call is made, so its preparation runs before the
      // request is sent.
      action.beforeDelegatingToBackend()
      backendActionPerformed(action.frontendActionId, e)
    }
  }
}
