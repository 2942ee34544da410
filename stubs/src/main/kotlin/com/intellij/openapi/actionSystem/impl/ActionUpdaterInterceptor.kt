// Stand-in for the IDE platform's interception of action updates (`com.intellij.actionUpdaterInterceptor`): each
// extension may take over an action's update, a group's children or a group's expansion, or hand on to [original].
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName

interface ActionUpdaterInterceptor {
  /** Updates the event's presentation of [action]; the result is whether the action shows. */
  suspend fun updateAction(action: AnAction, event: AnActionEvent, original: suspend () -> Boolean): Boolean = original()

  suspend fun getGroupChildren(group: ActionGroup, event: AnActionEvent, original: suspend () -> List<AnAction>): List<AnAction> =
    original()

  suspend fun expandActionGroup(group: ActionGroup, presentationFactory: PresentationFactory, context: DataContext, place: String,
                                uiKind: ActionUiKind, updateSession: SuspendingUpdateSession,
                                original: suspend () -> List<AnAction>): List<AnAction> = original()

  companion object {
    val EP_NAME: ExtensionPointName<ActionUpdaterInterceptor> = ExtensionPointName("com.intellij.actionUpdaterInterceptor")
  }
}
