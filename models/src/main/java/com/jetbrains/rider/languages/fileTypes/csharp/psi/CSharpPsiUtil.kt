/*
 * Checks whether C# text has balanced open and close tokens of a given pair by running a fresh
 * CSharpLexer over it. One overload hands the whole text to the platform's brace-balance helper.
 * The other walks tokens itself so that it can stop at a given offset.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.psi

import com.intellij.lang.PsiBuilderUtil
import com.intellij.lexer.Lexer
import com.intellij.openapi.progress.ProgressManager
import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.lexer.CSharpLexer

public object CSharpPsiUtil {
  /**
   * Builds a new lexer on each call, so calls share no lexer state.
   */
  public fun hasProperBalance(text: CharSequence,
                              openToken: CSharpTokenNodeType,
                              closeToken: CSharpTokenNodeType): Boolean {
    val lexer: Lexer = CSharpLexer()
    return PsiBuilderUtil.hasProperBraceBalance(text, lexer, openToken, closeToken)
  }

  /**
   * True only if the text starts with openToken and the count first returns to zero at a token
   * ending exactly at endOffset. For "{}" with endOffset 2 this is true; for "{}x" with endOffset
   * 3, the token x arrives after balance is already 0, so it is false.
   */
  public fun hasProperBalance(text: CharSequence,
                              endOffset: Int,
                              openToken: CSharpTokenNodeType,
                              closeToken: CSharpTokenNodeType): Boolean {
    val lexerState: Lexer = CSharpLexer()
    lexerState.start(text)
    if (lexerState.tokenType !== openToken) {
      // not empty && not starting with {
      return false
    }
    lexerState.advance()
    var balance: Int = 1
    while (true) {
      ProgressManager.checkCanceled()
      // A token crossing endOffset means the offset falls inside a token, so the range cannot be
      // balanced.
      if (lexerState.tokenEnd > endOffset) {
        return false
      }
      val tokenType: IElementType = lexerState.tokenType ?: return balance == 0
// premature EOF
      if (balance == 0) {
        return false
      }
      if (tokenType == openToken) {
        balance++
      }
      else if (tokenType == closeToken) {
        balance--
      }
      // Reaching endOffset ends the scan, so tokens after it are never examined.
      if (lexerState.tokenEnd == endOffset) {
        return balance == 0
      }
      lexerState.advance()
    }
  }
}
