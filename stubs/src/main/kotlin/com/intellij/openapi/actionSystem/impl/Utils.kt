// Stand-in for the IDE platform's action utilities: the stand-in's data contexts hold their data already.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.DataContext

object Utils {
  @JvmStatic
  fun getCachedOnlyDataContext(dataContext: DataContext): DataContext = dataContext
}
