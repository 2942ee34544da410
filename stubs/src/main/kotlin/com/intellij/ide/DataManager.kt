// Stand-in for the IDE platform's DataManager: the data context of a component is the empty one.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import java.awt.Component

open class DataManager {
  fun getDataContext(component: Component?): DataContext = DataContext.EMPTY_CONTEXT

  /** The data context of the focused component, once known. */
  val dataContextFromFocusAsync: Promise<DataContext> get() = resolvedPromise(getDataContext(null))

  companion object {
    private val instance = DataManager()

    @JvmStatic
    fun getInstance(): DataManager = instance
  }
}
