// Stand-in for the IDE platform's DelegateLexer: a lexer handing every call on to another lexer.
package com.intellij.lexer

import com.intellij.psi.tree.IElementType

open class DelegateLexer(protected val myDelegate: Lexer) : LexerBase() {
  override fun start(buffer: CharSequence, startOffset: Int, endOffset: Int, initialState: Int) =
    myDelegate.start(buffer, startOffset, endOffset, initialState)

  override fun getState(): Int = myDelegate.state

  override fun getTokenType(): IElementType? = myDelegate.tokenType

  override fun getTokenStart(): Int = myDelegate.tokenStart

  override fun getTokenEnd(): Int = myDelegate.tokenEnd

  override fun advance() = myDelegate.advance()

  override fun getBufferSequence(): CharSequence = myDelegate.bufferSequence

  override fun getBufferEnd(): Int = myDelegate.bufferEnd
}
