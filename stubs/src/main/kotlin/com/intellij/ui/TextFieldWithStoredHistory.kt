// Stand-in for the IDE platform's text field with history: an editable combo box whose items are the texts
// added to the history under its key (kept in PropertiesComponent).
package com.intellij.ui

import com.intellij.ide.util.PropertiesComponent
import javax.swing.JComboBox
import javax.swing.JTextField

open class TextFieldWithStoredHistory(private val propertyName: String) : JComboBox<String>() {
  init {
    isEditable = true
    history().forEach { addItem(it) }
  }

  val textEditor: JTextField get() = editor.editorComponent as JTextField

  var text: String
    get() = textEditor.text
    set(value) {
      textEditor.text = value
    }

  fun addCurrentTextToHistory() {
    val current = text.trim().takeIf { it.isNotEmpty() } ?: return
    val history = (listOf(current) + history().filter { it != current }).take(10)
    PropertiesComponent.getInstance().setValue(propertyName, history.joinToString("\n"))
  }

  private fun history(): List<String> = PropertiesComponent.getInstance().getValue(propertyName)?.lines()?.filter { it.isNotBlank() }.orEmpty()
}
