// Stand-in for the rd framework's IOptProperty: a settable property that starts without a value.
package com.jetbrains.rd.util.reactive

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}
