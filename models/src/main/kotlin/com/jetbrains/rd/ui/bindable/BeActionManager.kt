package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Makes the button controls of a session's IDE actions: a click performs the action.
 */
class BeActionManager {
  /**
   * The button of [action], or null when the action has neither text nor an icon to show.
   */
  fun getBeAction(lifetime: Lifetime, action: AnAction): BeControl? {
    val presentation = action.templatePresentation
    val text = presentation.text
    val icon = presentation.icon?.toModel()
    // A button needs text or an icon. With only an icon, its text is empty.
    if (text.isNullOrEmpty() && icon == null) return null
    return button(text.orEmpty(), lifetime, icon) {
      // The action gets a copy of the template presentation and an empty data context, so it sees
      // no component or selection.
      action.actionPerformed(AnActionEvent.createFromDataContext(ActionPlaces.UNKNOWN, presentation.clone(), DataContext.EMPTY_CONTEXT))
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BeActionManager = session.getService(BeActionManager::class.java)
  }
}
