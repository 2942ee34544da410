// Stand-in for the IDE platform's PSI file: a file of a project, as the actions of the code see it; a parsed file
// (the JSON files) is also the root of its element tree.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
  @Override
  Project getProject();

  VirtualFile getVirtualFile();

  /** The language of the file's text. */
  default Language getLanguage() { return Language.ANY; }

  default FileViewProvider getViewProvider() {
    PsiFile file = this;
    return () -> file.getLanguage();
  }

  default String getName() { return getVirtualFile() == null ? "" : getVirtualFile().getName(); }

  @Override
  default PsiFile getContainingFile() { return this; }

  @Override
  default PsiElement getParent() { return null; }

  @Override
  default PsiElement[] getChildren() { return EMPTY_ARRAY; }

  @Override
  default PsiElement getFirstChild() { return null; }

  @Override
  default PsiElement getLastChild() { return null; }

  @Override
  default PsiElement getNextSibling() { return null; }

  @Override
  default PsiElement getPrevSibling() { return null; }

  @Override
  default TextRange getTextRange() { return new TextRange(0, getText().length()); }

  /**
   * Empty unless an implementation overrides it; a platform file gives its whole text.
   */
  @Override
  default String getText() { return ""; }

  @Override
  default ASTNode getNode() { return null; }

  /** The leaf element at that offset of the file's text, null outside it. */
  default PsiElement findElementAt(int offset) {
    PsiElement element = this;
    while (element.getFirstChild() != null) {
      PsiElement child = element.getFirstChild();
      while (child != null && !child.getTextRange().contains(offset)) child = child.getNextSibling();
      if (child == null) return element == this ? null : element;
      element = child;
    }
    return element == this ? null : element;
  }
}
