// Stand-in for the IDE platform's TextFieldWithBrowseButton: a text field with a browse button beside it.
package com.intellij.openapi.ui

import com.intellij.openapi.Disposable
import com.intellij.ui.components.JBTextField
import java.awt.BorderLayout
import java.awt.event.ActionListener
import javax.swing.JButton
import javax.swing.JPanel

open class TextFieldWithBrowseButton : JPanel(BorderLayout()), Disposable {
  val textField: JBTextField = JBTextField()
  val button: JButton = JButton("…")

  init {
    add(textField, BorderLayout.CENTER)
    add(button, BorderLayout.EAST)
  }

  var text: String
    get() = textField.text
    set(value) {
      textField.text = value
    }

  /** The listener runs when the browse button is pressed. */
  fun addActionListener(listener: ActionListener) = button.addActionListener(listener)

  /** Nothing to release: the field goes away with its parent's disposable. */
  override fun dispose() {
  }
}
