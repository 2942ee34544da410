/*
 * Wraps another lexer and reports some of its tokens as several smaller tokens. After start and
 * after each advance of the delegate, splitCurrentToken finds the first rule whose types include
 * the current token and stores the pieces its split action returns; advance then steps through
 * those pieces before moving the delegate on. Each piece starts at the base token's start plus its
 * offset and ends where the next piece starts, the last one at the base token's end.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.lexer

import com.intellij.lexer.DelegateLexer
import com.intellij.lexer.Lexer
import com.intellij.psi.tree.IElementType

abstract class TokenSplittingLexerAdapter(delegate: Lexer) : DelegateLexer(delegate) {
  private var splitList: List<SplitTokenPart>? = null
  /**
   * Index of the piece being reported; -1 while no split is active.
   */
  private var currentIndexInSplitList = -1

  protected abstract fun getRules(): List<TokenSplitRule>

  override fun getTokenType(): IElementType? {
    val list = splitList
    if (list == null) {
      return super.getTokenType()
    }
    if (currentIndexInSplitList >= 0 && currentIndexInSplitList < list.size) {
      return list[currentIndexInSplitList].type
    }
    return super.getTokenType()
  }

  override fun getTokenStart(): Int {
    val list = splitList
    if (list == null) {
      return super.getTokenStart()
    }
    if (currentIndexInSplitList >= 0 && currentIndexInSplitList < list.size) {
      return super.getTokenStart() + list[currentIndexInSplitList].startOffsetInBaseToken
    }
    return super.getTokenStart()
  }

  override fun getTokenEnd(): Int {
    val list = splitList
    if (list == null) {
      return super.getTokenEnd()
    }
    if (currentIndexInSplitList >= 0 && currentIndexInSplitList < list.size) {
      if (currentIndexInSplitList == list.size - 1)
        return super.getTokenEnd()
      // A base token at 10..20 with piece offsets 0 and 4 yields tokens 10..14 and 14..20.
      return super.getTokenStart() + list[currentIndexInSplitList + 1].startOffsetInBaseToken
    }
    return super.getTokenEnd()
  }

  override fun start(buffer: CharSequence, startOffset: Int, endOffset: Int, initialState: Int) {
    super.start(buffer, startOffset, endOffset, initialState)
    reset()
    splitCurrentToken()
  }

  override fun advance() {
    val list = splitList
    // An empty piece list fails this check, and the getters fall back to the whole base token, so
    // it acts as no split.
    if (list != null && currentIndexInSplitList >= 0 && currentIndexInSplitList < list.size - 1) {
      currentIndexInSplitList++
      return
    }

    splitList = null
    currentIndexInSplitList = -1

    super.advance()
    splitCurrentToken()
  }

  /**
   * Splits the delegate's current token by the first rule that applies to its type.
   */
  private fun splitCurrentToken() {
    val type = super.getTokenType() ?: return
    // Rules are searched in list order, so for a type listed in several rules the earliest one
    // wins.
    val applicableRule = getRules().firstOrNull { rule -> type in rule.applicableTokens }
    if (applicableRule == null) {
      splitList = null
      currentIndexInSplitList = -1
      return
    }

    val tokenSequence = super.getTokenSequence()
    splitList = applicableRule.splitAction(type, tokenSequence)
    currentIndexInSplitList = 0
  }

  fun reset() {
    splitList = null
    currentIndexInSplitList = -1
  }
}
