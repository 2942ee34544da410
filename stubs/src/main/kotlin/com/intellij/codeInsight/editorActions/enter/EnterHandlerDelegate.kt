// Stand-in for the IDE platform's EnterHandlerDelegate: what a language does on Enter before (and after) the
// platform's own Enter. The delegates are the extensions of com.intellij.enterHandlerDelegate.
package com.intellij.codeInsight.editorActions.enter

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorActionHandler
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiFile

interface EnterHandlerDelegate {
  enum class Result { Default, Continue, DefaultForceIndent, DefaultSkipIndent, Stop }

  fun preprocessEnter(file: PsiFile, editor: Editor, caretOffset: Ref<Int>, caretAdvance: Ref<Int>, dataContext: DataContext,
                      originalHandler: EditorActionHandler?): Result

  fun postProcessEnter(file: PsiFile, editor: Editor, dataContext: DataContext): Result = Result.Continue

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<EnterHandlerDelegate> = ExtensionPointName.create("com.intellij.enterHandlerDelegate")
  }
}
