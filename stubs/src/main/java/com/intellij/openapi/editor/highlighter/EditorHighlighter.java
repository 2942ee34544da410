// Stand-in for the IDE platform's EditorHighlighter: the tokens of an editor's text. The stand-in's editors highlight
// no language: their text is one token without a type.
package com.intellij.openapi.editor.highlighter;

import com.intellij.openapi.editor.Document;
import com.intellij.psi.tree.IElementType;

public class EditorHighlighter {
  private final Document myDocument;

  public EditorHighlighter(Document document) { myDocument = document; }

  /**
   * startOffset is ignored; the one token always spans the whole text.
   */
  public HighlighterIterator createIterator(int startOffset) {
    return new HighlighterIterator() {
      private boolean myAtEnd = myDocument.getTextLength() == 0;

      @Override public IElementType getTokenType() { return null; }

      @Override public int getStart() { return 0; }

      @Override public int getEnd() { return myDocument.getTextLength(); }

      @Override public void advance() { myAtEnd = true; }

      @Override public boolean atEnd() { return myAtEnd; }
    };
  }
}
