// Stand-in for the IDE platform's WolfTheProblemSolver: the platform's own highlighting runs on no file here, so no
// file is known to have problems.
package com.intellij.problems

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class WolfTheProblemSolver private constructor() {
  fun isProblemFile(virtualFile: VirtualFile): Boolean = false

  companion object {
    private val instance = WolfTheProblemSolver()

    @JvmStatic
    fun getInstance(project: Project): WolfTheProblemSolver = instance
  }
}
