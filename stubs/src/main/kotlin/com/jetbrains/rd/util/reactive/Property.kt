// Stand-in for the rd framework's Property: holds a value and fires its changes.
package com.jetbrains.rd.util.reactive

open class Property<T>(defaultValue: T) : IProperty<T> {
  override val change: Signal<T> = Signal()

  @Volatile private var current: T = defaultValue

  override var value: T
    get() = current
    set(newValue) {
      if (current == newValue) return
      current = newValue
      change.fire(newValue)
    }
}
