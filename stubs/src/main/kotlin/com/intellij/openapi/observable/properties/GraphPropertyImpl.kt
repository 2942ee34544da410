// Stand-in for the IDE platform's graph properties: a property of a PropertyGraph whose value is made on
// first read; each change is passed to its listeners, then to the graph's propagation listeners.
package com.intellij.openapi.observable.properties

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

class GraphPropertyImpl<T>(private val graph: PropertyGraph, private val initial: () -> T) : GraphProperty<T> {
  private object Unset

  @Volatile
  private var value: Any? = Unset
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    if (value === Unset) value = initial()
    return value as T
  }

  override fun set(value: T) {
    if (this.value !== Unset && this.value == value) return
    this.value = value
    listeners.forEach { it(value) }
    graph.propagated()
  }

  override fun afterChange(parentDisposable: Disposable?, listener: (T) -> Unit) {
    listeners.add(listener)
    if (parentDisposable != null) Disposer.register(parentDisposable) { listeners.remove(listener) }
  }

  companion object {
    fun <T> PropertyGraph.graphProperty(initial: () -> T): GraphProperty<T> = GraphPropertyImpl(this, initial)
  }
}
