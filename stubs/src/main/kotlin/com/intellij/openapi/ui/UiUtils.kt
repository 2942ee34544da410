// Stand-in for the IDE platform's UiUtils: a keyboard action on a component.
package com.intellij.openapi.ui

import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.KeyStroke

object UiUtils {
  @JvmStatic
  fun addKeyboardAction(component: JComponent, keyStroke: KeyStroke, action: (ActionEvent) -> Unit) {
    val key = "action.$keyStroke"
    component.inputMap.put(keyStroke, key)
    component.actionMap.put(key, object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) = action(e)
    })
  }
}
