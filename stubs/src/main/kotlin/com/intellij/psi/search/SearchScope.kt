// Stand-in for the IDE platform's search scopes: where a search looks, by its display name; the global scopes of a
// project.
package com.intellij.psi.search

import com.intellij.openapi.project.Project

abstract class SearchScope {
  abstract val displayName: String
}

abstract class GlobalSearchScope : SearchScope() {
  companion object {
    @JvmStatic
    fun allScope(project: Project): GlobalSearchScope = object : GlobalSearchScope() {
      override val displayName: String get() = "All Places"
    }
  }
}
