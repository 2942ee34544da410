// Stand-in for the IDE platform's code completion parameters: the text typed so far; in a file, the file and the
// element at the caret of a copy of the file with the dummy identifier typed at the caret (so that an empty key or
// value still is an element), as the platform gives contributors.
package com.intellij.codeInsight.completion

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory

class CompletionParameters(val text: String) {
  private var myPosition: PsiElement? = null
  private var myOriginalFile: PsiFile? = null

  /** Completion at [offset] of [originalFile]. */
  constructor(originalFile: PsiFile, offset: Int) : this(originalFile.text.substring(0, offset)) {
    val copy = PsiFileFactory.getInstance(originalFile.project)
      .createFileFromText(originalFile.name, StringBuilder(originalFile.text).insert(offset, DUMMY_IDENTIFIER))
    myPosition = copy?.findElementAt(offset)
    myOriginalFile = originalFile
  }

  val position: PsiElement get() = myPosition!!
  val originalFile: PsiFile get() = myOriginalFile!!

  companion object {
    const val DUMMY_IDENTIFIER = "IntellijIdeaRulezzz "
  }
}
