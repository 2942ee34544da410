// Stand-in for the IDE platform's HighlighterIterator: the tokens of an editor's text from an offset on.
package com.intellij.openapi.editor.highlighter;

import com.intellij.psi.tree.IElementType;

public interface HighlighterIterator {
  IElementType getTokenType();

  int getStart();

  int getEnd();

  void advance();

  boolean atEnd();
}
