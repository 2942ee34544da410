// Stand-in for the IDE platform's PsiParser: parses the tokens of a builder into a tree.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiParser {
  ASTNode parse(IElementType root, PsiBuilder builder);
}
