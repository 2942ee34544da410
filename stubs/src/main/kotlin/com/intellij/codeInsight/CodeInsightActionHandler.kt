// Stand-in for the IDE platform's CodeInsightActionHandler: the work of an editor action on a file.
package com.intellij.codeInsight

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

interface CodeInsightActionHandler {
  fun invoke(project: Project, editor: Editor, psiFile: PsiFile)

  fun startInWriteAction(): Boolean = true

  fun getElementToMakeWritable(currentFile: PsiFile): PsiElement? = currentFile
}
