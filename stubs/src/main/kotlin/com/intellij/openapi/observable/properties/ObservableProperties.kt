// Stand-in for the IDE platform's observable properties.
package com.intellij.openapi.observable.properties

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

interface ObservableProperty<T> {
  fun get(): T
  fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit)
  fun afterChange(listener: (T) -> Unit) = afterChange(null, listener)
}

interface ObservableMutableProperty<T> : ObservableProperty<T> {
  fun set(value: T)
}

interface GraphProperty<T> : ObservableMutableProperty<T>

open class AtomicProperty<T>(initial: T) : GraphProperty<T> {
  @Volatile
  private var value: T = initial
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  override fun get(): T = value

  override fun set(value: T) {
    if (this.value == value) return
    this.value = value
    listeners.forEach { it(value) }
  }

  override fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit) {
    listeners.add(listener)
    if (parentDisposable != null) Disposer.register(parentDisposable) { listeners.remove(listener) }
  }
}

class AtomicBooleanProperty(initial: Boolean) : AtomicProperty<Boolean>(initial)

class AtomicLazyProperty<T>(initial: () -> T) : AtomicProperty<T>(initial())

class PropertyGraph {
  private val propagationListeners = CopyOnWriteArrayList<() -> Unit>()

  fun <T> property(initial: T): GraphProperty<T> = AtomicProperty(initial)
  /**
   * Calls initial right away, unlike the platform, whose lazy property computes it on first read.
   */
  fun <T> lazyProperty(initial: () -> T): GraphProperty<T> = AtomicProperty(initial())

  /** Calls [listener] after each change of a graph property has been passed on. */
  fun afterPropagation(listener: () -> Unit) {
    propagationListeners.add(listener)
  }

  internal fun propagated() = propagationListeners.forEach { it() }
}
