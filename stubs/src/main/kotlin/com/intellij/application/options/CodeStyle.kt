// Stand-in for the IDE platform's CodeStyle: the code style of a file. The stand-in keeps one set of indent options
// for every file, which a caller may change.
package com.intellij.application.options

import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.CommonCodeStyleSettings

object CodeStyle {
  private val indentOptions = CommonCodeStyleSettings.IndentOptions()

  @JvmStatic
  fun getIndentOptions(file: PsiFile): CommonCodeStyleSettings.IndentOptions = indentOptions
}
