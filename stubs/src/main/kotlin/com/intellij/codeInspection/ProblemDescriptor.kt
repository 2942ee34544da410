// Stand-in for the IDE platform's ProblemDescriptor: a problem an inspection found at an element.
package com.intellij.codeInspection

import com.intellij.psi.PsiElement

class ProblemDescriptor(val psiElement: PsiElement, val descriptionTemplate: String)
