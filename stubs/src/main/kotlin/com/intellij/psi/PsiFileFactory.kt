// Stand-in for the IDE platform's PsiFileFactory: a file parsed from a text without a file behind it (JSON files).
package com.intellij.psi

import com.intellij.json.psi.impl.JsonFileImpl
import com.intellij.openapi.project.Project

class PsiFileFactory private constructor(private val project: Project?) {
  /**
   * Non-JSON names give null here, unlike the platform.
   */
  fun createFileFromText(name: String, text: CharSequence): PsiFile? =
    if (name.endsWith(".json")) JsonFileImpl(project, null, name, text.toString()) else null

  companion object {
    @JvmStatic
    fun getInstance(project: Project?): PsiFileFactory = PsiFileFactory(project)
  }
}
