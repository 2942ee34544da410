// Stand-in for the IDE platform's PsiManager: the parsed file of a virtual file (JSON files; no other language is
// parsed here).
package com.intellij.psi

import com.intellij.json.psi.impl.JsonFileImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files

class PsiManager private constructor(private val project: Project) {
  /**
   * Builds a new file on each call, unlike the platform's cached one.
   */
  fun findFile(file: VirtualFile): PsiFile? =
    if (file.name.endsWith(".json")) JsonFileImpl(project, file, file.name, Files.readString(file.toNioPath())) else null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiManager = PsiManager(project)
  }
}
