// Stand-in for the IDE platform's SearchTextField: a text field with a search icon and a hint text.
package com.intellij.ui

import com.intellij.icons.AllIcons
import com.intellij.ui.components.JBTextField
import java.awt.BorderLayout
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.event.DocumentListener

/**
 * historyEnabled is ignored here, while the platform's field then offers recent searches.
 */
open class SearchTextField @JvmOverloads constructor(historyEnabled: Boolean = true) : JPanel(BorderLayout()) {
  val textEditor: JBTextField = JBTextField()

  init {
    add(JLabel(AllIcons.Actions.Search), BorderLayout.WEST)
    add(textEditor, BorderLayout.CENTER)
  }

  var text: String
    get() = textEditor.text
    set(value) {
      textEditor.text = value
    }

  fun addDocumentListener(listener: DocumentListener) = textEditor.document.addDocumentListener(listener)

  override fun requestFocus() = textEditor.requestFocus()
}
