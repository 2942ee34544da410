// Stand-in for the rd framework's Swing glue: component state as reactive properties.
package com.jetbrains.rd.swing

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import javax.swing.JComboBox
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

/** The combo box's selected item; follows the selection. */
@Suppress("UNCHECKED_CAST")
fun <T> JComboBox<T>.selectedItemProperty(): IPropertyView<T?> {
  val property = Property(selectedItem as T?)
  addItemListener { property.value = selectedItem as T? }
  return property
}

/** The component's text; follows edits, and setting it sets the text. */
fun JTextComponent.textProperty(): IProperty<String> {
  val component = this
  val property = object : Property<String>(text ?: "") {
    override var value: String
      get() = super.value
      set(newValue) {
        if (component.text != newValue) component.text = newValue
        super.value = newValue
      }
  }
  document.addDocumentListener(object : DocumentListener {
    override fun insertUpdate(e: DocumentEvent) = update()
    override fun removeUpdate(e: DocumentEvent) = update()
    override fun changedUpdate(e: DocumentEvent) = update()
    private fun update() {
      property.value = text ?: ""
    }
  })
  return property
}
