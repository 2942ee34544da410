// Stand-in for the IDE platform's Lexer: turns a range of a text into tokens, one at a time.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public abstract class Lexer {
  public abstract void start(CharSequence buffer, int startOffset, int endOffset, int initialState);

  public final void start(CharSequence buf) { start(buf, 0, buf.length(), 0); }

  public final void start(CharSequence buf, int start, int end) { start(buf, start, end, 0); }

  public abstract int getState();

  public abstract IElementType getTokenType();

  public abstract int getTokenStart();

  public abstract int getTokenEnd();

  public abstract void advance();

  public abstract CharSequence getBufferSequence();

  public abstract int getBufferEnd();

  public CharSequence getTokenSequence() { return getBufferSequence().subSequence(getTokenStart(), getTokenEnd()); }

  public String getTokenText() { return getTokenSequence().toString(); }
}
