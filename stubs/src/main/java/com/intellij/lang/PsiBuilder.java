// Stand-in for the IDE platform's PsiBuilder: the token stream a parser reads (whitespace and comments skipped)
// and the markers it sets to build the tree.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
  CharSequence getOriginalText();

  void advanceLexer();

  IElementType getTokenType();

  String getTokenText();

  int getCurrentOffset();

  /** A raw token (whitespace and comments included) [steps] away from the current one; null outside the text. */
  IElementType rawLookup(int steps);

  int rawTokenTypeStart(int steps);

  int rawTokenIndex();

  void remapCurrentToken(IElementType type);

  boolean isWhitespaceOrComment(IElementType elementType);

  boolean eof();

  Marker mark();

  void error(String messageText);

  ASTNode getTreeBuilt();

  interface Marker {
    Marker precede();

    void drop();

    void rollbackTo();

    void done(IElementType type);

    void collapse(IElementType type);

    void error(String message);

    void setCustomEdgeTokenBinders(WhitespacesAndCommentsBinder left, WhitespacesAndCommentsBinder right);
  }
}
