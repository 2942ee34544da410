// Stand-in of the thin client's action helpers: the access a backend action requires, action ids as the action
// manager knows them, a backend presentation applied to a frontend one, and the shortcuts that the frontend drops.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.AccessRequirementsModel
import com.jetbrains.rd.ide.model.PresentationModel

/** What the backend requires of the client before the action is offered (as its model says). */
class AccessRequirements(val model: AccessRequirementsModel)

object ActionProvider {
  fun getId(action: AnAction): String? = ActionManager.getInstance().getId(action)

  /** Ids here carry no customization part. */
  fun extractNonCustomizedId(actionId: String): String = actionId
}

/** The presentation models here carry no fields, so nothing of the frontend's presentation changes. */
@Suppress("UNUSED_PARAMETER")
fun applyPresentationModel(project: Project?, presentation: Presentation, model: PresentationModel) {
}

/** A one-stroke keyboard shortcut of an upper-case letter (typed with Shift), which the frontend does not keep. */
fun Shortcut.isUpperLetter(): Boolean =
  this is KeyboardShortcut && secondKeyStroke == null && firstKeyStroke.keyChar.let { it.isLetter() && it.isUpperCase() }
