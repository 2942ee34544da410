/*
 * Toolbar action that builds a fresh action group and shows it as a popup just below a chosen
 * component. The group is asked from the provider each time the action runs. The anchor component
 * sits in an atomic reference, which must be filled before the first use or the action throws.
 */
package com.intellij.spaceport.gateway.rd

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.ui.popup.JBPopupFactory
import java.util.concurrent.atomic.AtomicReference
import javax.swing.Icon
import javax.swing.JComponent

class SpaceRdMoreActionButtonFactoryCreateMoreActionClosure internal constructor(
  private val actionGroupProvider: () -> ActionGroup,
  private val componentForPopupLocation: AtomicReference<JComponent?>,
  icon: Icon
) : AnAction(icon) {

  override fun actionPerformed(e: AnActionEvent) {
    val actionGroup = actionGroupProvider()
    // Leaves disabled actions out of the popup, and entries can be picked by mnemonic.
    val actionGroupPopup = JBPopupFactory.getInstance().createActionGroupPopup(
      null,
      actionGroup,
      e.dataContext,
      JBPopupFactory.ActionSelectionAid.MNEMONICS,
      false
    )
    // the component is set by the factory after the button has been created
    val component = componentForPopupLocation.get()
                    ?: throw UninitializedPropertyAccessException("lateinit property componentForPopupLocation has not been initialized")
    actionGroupPopup.showUnderneathOf(component)
  }
}
