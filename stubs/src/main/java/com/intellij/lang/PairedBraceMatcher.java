// Stand-in for the IDE platform's PairedBraceMatcher: a language's brace pairs, where typing an opening brace may add
// its closing one, and where the construct of an opening brace starts.
package com.intellij.lang;

import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

public interface PairedBraceMatcher {
  BracePair[] getPairs();

  boolean isPairedBracesAllowedBeforeType(IElementType lbraceType, IElementType contextType);

  int getCodeConstructStart(PsiFile file, int openingBraceOffset);
}
