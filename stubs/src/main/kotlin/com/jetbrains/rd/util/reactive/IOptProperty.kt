// Stand-in for the rd framework's IOptProperty: a settable property that starts without a value.
package com.jetbrains.rd.util.reactive

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)

  /** Sets the value unless the property has one already; whether it did. */
  fun setIfEmpty(newValue: T): Boolean {
    if (valueOrNull != null) return false
    set(newValue)
    return true
  }
}
