// Stand-in for the IDE platform's Ctrl+mouse navigation: an action that tells what Ctrl+hover highlights.
package com.intellij.codeInsight.navigation

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

class CtrlMouseData(val ranges: List<TextRange>)

interface CtrlMouseAction {
  fun getCtrlMouseData(editor: Editor, file: PsiFile, offset: Int): CtrlMouseData?
}
