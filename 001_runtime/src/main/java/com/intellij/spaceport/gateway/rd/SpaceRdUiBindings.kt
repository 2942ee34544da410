/*
 * Extension helpers tie reactive properties to UI DSL cells, rows and panels for as long as the
 * given lifetime lasts. Each helper subscribes with forEach, so every new value updates the
 * component. The combo box helper also writes the user's choice back into the property.
 */
package com.intellij.spaceport.gateway.rd

import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.unsafeGetOrNull

object SpaceRdUiBindings {
  fun <T, C : ComboBox<T>> Cell<C>.bindItemOnInput(lifetime: Lifetime, p: MutableProperty<T>) = applyToComponent {
    p.forEach(lifetime) {
      invokeLater {
        selectedItem = it
      }
    }
    // Setting selectedItem from the property also fires this listener, which writes the same value
    // back to p.
    addItemListener { p.value = selectedItem as (T) }
  }

  fun Row.visibleIfNotEmpty(lifetime: Lifetime, p: Property<LoadingValue<List<*>>>) = apply {
    // The row shows only when a loaded list is present and non-empty; a null result hides it.
    p.forEach(lifetime) { visible(it.unsafeGetOrNull()?.isNotEmpty() == true) }
  }

  fun Panel.visibleIf(lifetime: Lifetime, p: Property<Boolean>) = apply {
    p.forEach(lifetime) { visible(it) }
  }

  fun Row.visibleIf(lifetime: Lifetime, p: Property<Boolean>) = apply {
    p.forEach(lifetime) { visible(it) }
  }

  fun Row.visibleIfNot(lifetime: Lifetime, p: Property<Boolean>) = apply {
    p.forEach(lifetime) { visible(!it) }
  }
}
