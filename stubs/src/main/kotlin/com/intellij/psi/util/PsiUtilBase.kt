// Stand-in for the IDE platform's PsiUtilBase: the parsed file of an editor's document.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile

object PsiUtilBase {
  @JvmStatic
  fun getPsiFileInEditor(editor: Editor, project: Project?): PsiFile? =
    project?.let { PsiDocumentManager.getInstance(it).getPsiFile(editor.document) }
}
