// Stand-in of the thin client's action helpers: the access a backend action requires, action ids as the action
// manager knows them, a backend presentation applied to a frontend one, the shortcuts that the frontend drops, and
// the providers of an action context's data constants.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.AccessRequirementsModel
import com.jetbrains.rd.ide.model.ActionModelWithId
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.RdDataConstant

/** What the backend requires of the client before the action is offered (as its model says). */
class AccessRequirements(val model: AccessRequirementsModel)

object ActionProvider {
  /**
   * Null when the action is not registered with the action manager.
   */
  fun getId(action: AnAction): String? = ActionManager.getInstance().getId(action)

  /** Ids here carry no customization part. */
  fun extractNonCustomizedId(actionId: String): String = actionId
}

/** The backend's presentation applied to a frontend one: whether it is enabled and visible. */
@Suppress("UNUSED_PARAMETER")
fun applyPresentationModel(project: Project?, presentation: Presentation, model: PresentationModel) {
  // Only enabled and visible are taken from the model. Text, icon and the other fields of the
  // presentation stay as they were, and the project is not used.
  presentation.isEnabled = model.isEnabled
  presentation.isVisible = model.isVisible
}

/**
 * The model's enabled flag, under the name applyPresentationModel reads.
 */
val PresentationModel.isEnabled: Boolean get() = enabled

/**
 * The model's visible flag, under the name applyPresentationModel reads.
 */
val PresentationModel.isVisible: Boolean get() = visible

/** The client property that marks a backend presentation as the one of an action shown as a component of its own. */
val IS_CUSTOM_COMPONENT_ACTION: Key<Boolean> = Key.create("IS_CUSTOM_COMPONENT_ACTION")

/** A one-stroke keyboard shortcut of an upper-case letter (typed with Shift), which the frontend does not keep. */
fun Shortcut.isUpperLetter(): Boolean =
  this is KeyboardShortcut && secondKeyStroke == null && firstKeyStroke.keyChar.let { it.isLetter() && it.isUpperCase() }

/** What an action's context tells the backend beyond its timestamps (`com.intellij.rdclient.dataConstantProvider`). */
interface RdDataConstantProvider {
  fun getDataConstants(dataContext: DataContext): List<RdDataConstant>

  companion object {
    // Providers registered under this extension point name are found through EP_NAME.
    val EP_NAME: ExtensionPointName<RdDataConstantProvider> = ExtensionPointName("com.intellij.rdclient.dataConstantProvider")
  }
}

/** The action that the action manager holds under the model's id (the backend's actions are registered there). */
fun fromModel(model: ActionModelWithId): AnAction? = ActionManager.getInstance().getAction(model.actionId)
