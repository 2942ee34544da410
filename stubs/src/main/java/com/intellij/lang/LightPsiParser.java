// Stand-in for the IDE platform's LightPsiParser: parses the tokens of a builder, leaving the tree in it.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface LightPsiParser {
  void parseLight(IElementType root, PsiBuilder builder);
}
