// Stand-in for the IDE platform's presentation factory of toolbars: one presentation per action, a copy of
// its template.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

class ActionToolbarPresentationFactory {
  private val presentations = HashMap<AnAction, Presentation>()

  fun getPresentation(action: AnAction): Presentation = presentations.getOrPut(action) { action.templatePresentation.clone() }
}
