// A group that the frontend and the backend both have under one id: it shows as the frontend's group, and its
// children are the frontend's with the backend's added (FrontendActionUpdateInterceptor).
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class MergingGroup(val local: ActionGroup, val remote: ActionGroup) : ActionGroup() {
  init {
    // The merged group takes the frontend group's presentation, so it looks like the frontend's
    // group.
    templatePresentation.copyFrom(local.templatePresentation, null, true)
    isPopup = local.isPopup
  }

  /**
   * Only the frontend's children; remote is not asked here, and the backend's children are added
   * during the update instead.
   */
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = local.getChildren(e)

  override fun update(e: AnActionEvent) = local.update(e)

  override fun toString(): String = "MergingGroup($local, $remote)"
}
