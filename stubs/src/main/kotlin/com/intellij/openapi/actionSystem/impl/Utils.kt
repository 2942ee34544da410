// Stand-in for the IDE platform's action utilities: the stand-in's data contexts hold their data already, and a group
// expands to the children that their own update shows.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext

object Utils {
  @JvmStatic
  fun getCachedOnlyDataContext(dataContext: DataContext): DataContext = dataContext

  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun expandActionGroup(group: ActionGroup, presentationFactory: PresentationFactory, context: DataContext, place: String,
                        uiKind: ActionUiKind): List<AnAction> =
    group.getChildren(null).filter { action ->
      val presentation = presentationFactory.getPresentation(action)
      action.update(AnActionEvent(null, context, place, presentation, null, 0))
      presentation.isVisible
    }
}
