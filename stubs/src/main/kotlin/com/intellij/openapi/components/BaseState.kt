// Stand-in for the IDE platform's BaseState: a state bean whose properties are declared by
// delegates; the store saves them as bean properties and leaves out those at their default.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private val defaults = HashMap<String, (Any?) -> Boolean>()

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = property(defaultValue) { it == defaultValue }

  protected fun <T> property(initialValue: T, isDefault: (T) -> Boolean = { it == initialValue }): ReadWriteProperty<BaseState, T> =
    object : ReadWriteProperty<BaseState, T> {
      private var value = initialValue

      override fun getValue(thisRef: BaseState, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        defaults.getOrPut(property.name) { { v -> isDefault(v as T) } }
        return value
      }

      override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
        this.value = value
      }
    }

  /** Whether the property (read at least once) holds its default value. */
  fun isDefault(propertyName: String, value: Any?): Boolean = defaults[propertyName]?.invoke(value) ?: false
}
