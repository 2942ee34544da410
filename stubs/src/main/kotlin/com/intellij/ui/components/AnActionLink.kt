// Stand-in for the IDE platform's AnActionLink: a link that performs an action.
package com.intellij.ui.components

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ex.ActionUtil

open class AnActionLink(text: String, val action: AnAction, val place: String = ActionPlaces.UNKNOWN) : ActionLink(text) {
  init {
    addActionListener { ActionUtil.invokeAction(action, this, place, null, null) }
  }
}
