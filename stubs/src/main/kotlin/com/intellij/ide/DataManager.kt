// Stand-in for the IDE platform's DataManager: the data context of a component is the empty one, and it keeps no values.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component

open class DataManager {
  fun getDataContext(component: Component?): DataContext = DataContext.EMPTY_CONTEXT

  /** The context of the focused component: the empty one. */
  val dataContext: DataContext get() = DataContext.EMPTY_CONTEXT

  /** A value put into [dataContext] under [key] (the contexts here carry none). */
  fun <T> loadFromDataContext(dataContext: DataContext, key: com.intellij.openapi.util.Key<T>): T? = null

  companion object {
    private val instance = DataManager()

    @JvmStatic
    fun getInstance(): DataManager = instance
  }
}
