// Stand-in for the IDE platform's PsiFileImpl: a parsed file whose syntax tree is built when asked for.
package com.intellij.psi.impl.source;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiFile;

public abstract class PsiFileImpl implements PsiFile {
  /** The root of the file's syntax tree. */
  public ASTNode calcTreeElement() { return getNode(); }
}
