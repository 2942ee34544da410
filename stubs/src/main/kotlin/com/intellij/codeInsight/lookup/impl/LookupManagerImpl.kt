// Stand-in for the IDE platform's LookupManagerImpl: a project's completion popup (none is shown here).
package com.intellij.codeInsight.lookup.impl

import com.intellij.codeInsight.lookup.Lookup
import com.intellij.openapi.project.Project

class LookupManagerImpl {
  val activeLookup: Lookup? get() = null

  fun hideActiveLookup() {
  }

  companion object {
    private val instance = LookupManagerImpl()

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getInstance(project: Project): LookupManagerImpl = instance
  }
}
