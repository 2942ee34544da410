// Stand-in for the Docker plugin's action group that is a popup only when it has more than one child.
package com.intellij.docker.action

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent

abstract class MaybeSingeActionPopupGroup : ActionGroup() {
  override fun update(e: AnActionEvent) {
    isPopup = getChildren(e).size > 1
  }
}
