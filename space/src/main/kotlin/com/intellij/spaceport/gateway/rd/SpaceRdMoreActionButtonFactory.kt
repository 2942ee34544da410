package com.intellij.spaceport.gateway.rd

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionToolbarPresentationFactory
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JComponent

/**
 * The "more" button of a row: a click shows the actions of the group (asked for anew each time) in a popup under it.
 */
object SpaceRdMoreActionButtonFactory {
  fun create(tooltip: String, actionGroupProvider: () -> ActionGroup): JComponent {
    // Filled only once the button is built, since the button needs the action first; the action
    // holds this reference instead.
    val buttonReference = AtomicReference<JComponent?>()
    val action = SpaceRdMoreActionButtonFactoryCreateMoreActionClosure(actionGroupProvider, buttonReference, AllIcons.Actions.More)
    val presentation = ActionToolbarPresentationFactory().getPresentation(action).apply {
      isEnabled = true
      // This text serves as the button's tooltip.
      text = tooltip
    }
    return ActionButton(action, presentation, ActionPlaces.UNKNOWN, ActionToolbar.NAVBAR_MINIMUM_BUTTON_SIZE).also { buttonReference.set(it) }
  }
}
