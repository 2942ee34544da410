// Stand-in for the IDE platform's HighlightUsagesHandler: the platform's own highlighting of the usages of the element
// at the caret. No language of the platform resolves elements here, so it finds none.
package com.intellij.codeInsight.highlighting

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

object HighlightUsagesHandler {
  @JvmStatic
  fun invoke(project: Project, editor: Editor, file: PsiFile?) {}
}
