// Stand-in for the IDE platform's ComponentPredicate (a condition that UI DSL rows and cells follow).
package com.intellij.ui.layout

import javax.swing.AbstractButton
import javax.swing.JComboBox

abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)

  companion object {
    @JvmField val TRUE: ComponentPredicate = constant(true)
    @JvmField val FALSE: ComponentPredicate = constant(false)

    fun fromValue(value: Boolean): ComponentPredicate = constant(value)

    private fun constant(value: Boolean) = object : ComponentPredicate() {
      override fun invoke(): Boolean = value
      override fun addListener(listener: (Boolean) -> Unit) {}
    }
  }
}

fun ComponentPredicate.not(): ComponentPredicate {
  val base = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = !base()
    override fun addListener(listener: (Boolean) -> Unit) = base.addListener { listener(!it) }
  }
}

infix fun ComponentPredicate.and(other: ComponentPredicate): ComponentPredicate {
  val base = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = base() && other()
    override fun addListener(listener: (Boolean) -> Unit) {
      base.addListener { listener(invoke()) }
      other.addListener { listener(invoke()) }
    }
  }
}

infix fun ComponentPredicate.or(other: ComponentPredicate): ComponentPredicate {
  val base = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = base() || other()
    override fun addListener(listener: (Boolean) -> Unit) {
      base.addListener { listener(invoke()) }
      other.addListener { listener(invoke()) }
    }
  }
}

val AbstractButton.selected: ComponentPredicate
  get() {
    val button = this
    return object : ComponentPredicate() {
      override fun invoke(): Boolean = button.isSelected
      override fun addListener(listener: (Boolean) -> Unit) = button.addChangeListener { listener(button.isSelected) }
    }
  }

fun <T> JComboBox<T>.selectedValueMatches(predicate: (T?) -> Boolean): ComponentPredicate {
  val box = this
  return object : ComponentPredicate() {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Boolean = predicate(box.selectedItem as T?)
    override fun addListener(listener: (Boolean) -> Unit) = box.addActionListener { listener(invoke()) }
  }
}

fun <T> JComboBox<T>.selectedValueIs(value: T): ComponentPredicate = selectedValueMatches { it == value }
