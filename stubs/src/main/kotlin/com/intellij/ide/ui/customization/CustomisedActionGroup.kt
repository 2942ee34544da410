// Stand-in for the IDE platform's CustomisedActionGroup: a group as the user customised it, over its original group.
package com.intellij.ide.ui.customization

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

class CustomisedActionGroup(private val delegate: ActionGroup) : ActionGroup() {
  fun getDelegate(): ActionGroup = delegate

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = delegate.getChildren(e)
}
