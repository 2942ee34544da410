// Stand-in for the IDE platform's UI DSL: an observable boolean property as the predicate that rows, cells and
// panels follow; a check box cell set to a value.
@file:JvmName("ObservablePredicates")
package com.intellij.ui.dsl.builder

import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.layout.ComponentPredicate

internal fun ObservableProperty<Boolean>.asPredicate(): ComponentPredicate {
  val property = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = property.get()
    override fun addListener(listener: (Boolean) -> Unit) = property.afterChange(listener)
  }
}

fun <T : JBCheckBox> Cell<T>.selected(value: Boolean): Cell<T> = also { component.isSelected = value }
