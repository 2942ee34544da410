// Stand-in for the IDE platform's ProblemsHolder: collects the problems an inspection registers in a file.
package com.intellij.codeInspection

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class ProblemsHolder(val file: PsiFile, val isOnTheFly: Boolean) {
  val results: MutableList<ProblemDescriptor> = mutableListOf()

  fun problem(psiElement: PsiElement, descriptionTemplate: String): ProblemBuilder = ProblemBuilder(psiElement, descriptionTemplate)

  inner class ProblemBuilder(private val psiElement: PsiElement, private val descriptionTemplate: String) {
    fun register() {
      results.add(ProblemDescriptor(psiElement, descriptionTemplate))
    }
  }
}
