// Stand-in for the IDE platform's PsiBuilderUtil: whether a text's open and close tokens balance.
package com.intellij.lang

import com.intellij.lexer.Lexer
import com.intellij.psi.tree.IElementType

object PsiBuilderUtil {
  /** Whether every [lbrace] of [text] is closed by a later [rbrace] and no [rbrace] comes unopened. */
  @JvmStatic
  fun hasProperBraceBalance(text: CharSequence, lexer: Lexer, lbrace: IElementType, rbrace: IElementType): Boolean {
    lexer.start(text)
    var balance = 0
    while (true) {
      val type = lexer.tokenType ?: break
      if (type == lbrace) balance++
      else if (type == rbrace && --balance < 0) return false
      lexer.advance()
    }
    return balance == 0
  }
}
