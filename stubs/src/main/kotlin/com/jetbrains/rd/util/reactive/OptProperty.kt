// Stand-in for the rd framework's OptProperty: holds an optional value and fires its changes.
package com.jetbrains.rd.util.reactive

open class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(value: T) : this() {
    current = value
  }

  override val change: Signal<T> = Signal()

  @Volatile private var current: T? = null

  override val valueOrNull: T? get() = current

  override fun set(newValue: T) {
    if (current == newValue) return
    current = newValue
    change.fire(newValue)
  }
}
