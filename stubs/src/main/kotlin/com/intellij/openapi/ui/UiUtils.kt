// Stand-in for the IDE platform's UI helpers: the hint an empty text field shows, a keyboard action on a component.
package com.intellij.openapi.ui

import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.KeyStroke
import javax.swing.text.JTextComponent

object UiUtils {
  /** Shows [text] greyed in the field while it is empty (as its tool tip, in the stand-in). */
  @JvmStatic
  fun setEmptyState(field: JTextComponent, text: String) {
    field.toolTipText = text
  }

  @JvmStatic
  fun addKeyboardAction(component: JComponent, keyStroke: KeyStroke, action: (ActionEvent) -> Unit) {
    val key = "action.$keyStroke"
    component.inputMap.put(keyStroke, key)
    component.actionMap.put(key, object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) = action(e)
    })
  }
}
