// Stand-in for the IDE platform's LocalInspectionToolSession: one run of inspections over a range of a file.
package com.intellij.codeInspection

import com.intellij.psi.PsiFile

class LocalInspectionToolSession(val file: PsiFile, val priorityRangeStart: Int, val priorityRangeEnd: Int)
