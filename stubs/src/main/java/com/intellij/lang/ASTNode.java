// Stand-in for the IDE platform's ASTNode: a node of the syntax tree (a token or a composite).
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ParentAwareTokenSet;
import com.intellij.psi.tree.TokenSet;

public interface ASTNode {
  IElementType getElementType();

  String getText();

  CharSequence getChars();

  int getStartOffset();

  int getTextLength();

  TextRange getTextRange();

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getLastChildNode();

  ASTNode getTreeNext();

  ASTNode getTreePrev();

  ASTNode[] getChildren(TokenSet filter);

  ASTNode findChildByType(IElementType type);

  /** The element of the file's element tree that stands for this node, null where none was made. */
  default PsiElement getPsi() { return null; }

  default boolean is(IElementType type) { return getElementType() == type; }

  default boolean is(TokenSet types) { return types.contains(getElementType()); }

  default boolean is(ParentAwareTokenSet types) { return types.contains(getElementType()); }
}
