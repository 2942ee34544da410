// Stand-in for the IDE platform's PSI file: a file of a project, as the actions of the code see it.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface PsiFile {
  val project: Project
  val virtualFile: VirtualFile?
  val name: String get() = virtualFile?.name ?: ""
}
