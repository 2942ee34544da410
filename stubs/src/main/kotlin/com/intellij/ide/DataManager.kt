// Stand-in for the IDE platform's DataManager: the data context of a component is the data that it and its parents
// provide (UiDataProvider), the empty one if none; values saved in a context are kept with it.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component

open class DataManager {
  fun getDataContext(component: Component?): DataContext {
    val values = HashMap<String, Any>()
    val sink = object : DataSink {
      override fun <T : Any> set(key: DataKey<T>, data: T?) {
        if (data != null) values.putIfAbsent(key.name, data)
      }
    }
    generateSequence(component) { it.parent }.forEach { DataSink.uiDataSnapshot(sink, it) }
    return if (values.isEmpty()) DataContext.EMPTY_CONTEXT else DataContext.of(values)
  }

  /** The context of the focused component: the empty one. */
  val dataContext: DataContext get() = DataContext.EMPTY_CONTEXT

  private val saved = java.util.WeakHashMap<DataContext, MutableMap<com.intellij.openapi.util.Key<*>, Any?>>()

  /** The value put into [dataContext] under [key]. */
  @Suppress("UNCHECKED_CAST")
  fun <T> loadFromDataContext(dataContext: DataContext, key: com.intellij.openapi.util.Key<T>): T? =
    synchronized(saved) { saved[dataContext]?.get(key) as T? }

  fun <T> saveInDataContext(dataContext: DataContext?, key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (dataContext != null) synchronized(saved) { saved.getOrPut(dataContext) { HashMap() }[key] = value }
  }

  /** The data context of the focused component, once known. */
  val dataContextFromFocusAsync: Promise<DataContext> get() = resolvedPromise(getDataContext(null))

  companion object {
    private val instance = DataManager()

    @JvmStatic
    fun getInstance(): DataManager = instance
  }
}
