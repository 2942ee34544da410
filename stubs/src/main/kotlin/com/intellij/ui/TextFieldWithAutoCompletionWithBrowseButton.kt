// Stand-in for the IDE platform's completing text field with a browse button beside it.
package com.intellij.ui

import com.intellij.openapi.project.Project
import com.intellij.util.textCompletion.TextCompletionCache
import java.awt.BorderLayout
import java.awt.event.ActionListener
import javax.swing.JButton
import javax.swing.JPanel

open class TextFieldWithAutoCompletionWithBrowseButton(project: Project?, cache: TextCompletionCache<String>? = null) : JPanel(BorderLayout()) {
  val childComponent: TextFieldWithAutoCompletion<String> = TextFieldWithAutoCompletion(project, cache)
  val button: JButton = JButton("…")

  init {
    add(childComponent, BorderLayout.CENTER)
    add(button, BorderLayout.EAST)
    isOpaque = false
  }

  var text: String
    get() = childComponent.text
    set(value) {
      childComponent.text = value
    }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    childComponent.isEnabled = enabled
    button.isEnabled = enabled
  }

  /** The listener runs when the browse button is pressed. */
  fun addActionListener(listener: ActionListener) = button.addActionListener(listener)
}
