// Stand-in for the IDE platform's UI DSL: an int text field bound to an observable property (both ways), and the
// selected state of a check box cell as a predicate.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.selected as buttonSelected
import javax.swing.AbstractButton
import javax.swing.event.DocumentEvent
import javax.swing.text.JTextComponent

fun <T : JTextComponent> Cell<T>.bindIntText(prop: ObservableMutableProperty<Int>): Cell<T> = also {
  component.text = prop.get().toString()
  component.document.addDocumentListener(object : DocumentAdapter() {
    override fun textChanged(e: DocumentEvent) {
      component.text.trim().toIntOrNull()?.let { if (it != prop.get()) prop.set(it) }
    }
  })
  prop.afterChange { if (component.text.trim().toIntOrNull() != it) component.text = it.toString() }
}

val Cell<AbstractButton>.selected: ComponentPredicate
  get() = component.buttonSelected
