// Stand-in for the IDE platform's LocalInspectionTool (extension point localInspection): a visitor over a file's
// elements that registers problems; [inspect] runs it over every element of a file, as the platform's engine does.
package com.intellij.codeInspection

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile

abstract class LocalInspectionTool {
  /**
   * Empty visitor here; the platform's default calls buildVisitor(holder, isOnTheFly) instead.
   */
  open fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean, session: LocalInspectionToolSession): PsiElementVisitor =
    PsiElementVisitor.EMPTY_VISITOR

  fun inspect(file: PsiFile, isOnTheFly: Boolean): List<ProblemDescriptor> {
    val holder = ProblemsHolder(file, isOnTheFly)
    val visitor = buildVisitor(holder, isOnTheFly, LocalInspectionToolSession(file, 0, file.textRange.endOffset))
    fun visit(element: PsiElement) {
      element.accept(visitor)
      generateSequence(element.firstChild) { it.nextSibling }.forEach { visit(it) }
    }
    visit(file)
    return holder.results
  }
}
