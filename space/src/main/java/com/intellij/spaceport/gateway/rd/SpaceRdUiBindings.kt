/*
 * Extension helpers that tie reactive properties to Kotlin UI DSL cells, rows and panels for as
 * long as a lifetime lasts. Each helper subscribes with forEach and pushes every new value into a
 * combo box selection or into visibility.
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
  /**
   * This is a two-way binding: property changes are set on the combo box later through
   * invokeLater, and item events from the combo box write the selected item back into p.
   */
  fun <T, C : ComboBox<T>> Cell<C>.bindItemOnInput(lifetime: Lifetime, p: MutableProperty<T>): Cell<C> = applyToComponent {
    p.forEach(lifetime) {
      invokeLater { selectedItem = it }
    }
    addItemListener {
      p.value = selectedItem as T
    }
  }

  fun Row.visibleIfNotEmpty(lifetime: Lifetime, p: Property<LoadingValue<List<*>?>>): Row = apply {
    p.forEach(lifetime) {
      // The row is visible only when a loaded list is present and non-empty; a null value, an
      // empty list, or a value that is not loaded yet hides it.
      visible(it.unsafeGetOrNull()?.isNotEmpty() ?: false)
    }
  }

  fun Panel.visibleIf(lifetime: Lifetime, p: Property<Boolean>): Panel = apply {
    p.forEach(lifetime) {
      visible(it)
    }
  }

  fun Row.visibleIf(lifetime: Lifetime, p: Property<Boolean>): Row = apply {
    p.forEach(lifetime) {
      visible(it)
    }
  }

  fun Row.visibleIfNot(lifetime: Lifetime, p: Property<Boolean>): Row = apply {
    p.forEach(lifetime) {
      visible(!it)
    }
  }
}
