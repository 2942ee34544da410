// Stand-in for the IDE platform's binding of a text component to an observable property (both ways).
package com.intellij.ui.layout

import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.ui.DocumentAdapter
import javax.swing.event.DocumentEvent
import javax.swing.text.JTextComponent

fun <C : JTextComponent> C.bind(property: ObservableMutableProperty<String>): C = apply {
  text = property.get()
  document.addDocumentListener(object : DocumentAdapter() {
    override fun textChanged(e: DocumentEvent) {
      if (property.get() != text) property.set(text)
    }
  })
  property.afterChange { if (text != it) text = it }
}
