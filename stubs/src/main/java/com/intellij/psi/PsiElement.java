// Stand-in for the IDE platform's PsiElement: a node of a parsed file's tree (its text, range, parent, children,
// siblings), visited by element visitors.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  PsiFile getContainingFile();

  PsiElement getParent();

  PsiElement[] getChildren();

  PsiElement getFirstChild();

  PsiElement getLastChild();

  PsiElement getNextSibling();

  PsiElement getPrevSibling();

  TextRange getTextRange();

  String getText();

  /** The tree node of this element; the element type is read from it. */
  ASTNode getNode();

  /**
   * A default here; each platform element implements accept itself.
   */
  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  /** The language of the element: its file's. */
  default com.intellij.lang.Language getLanguage() {
    PsiFile file = getContainingFile();
    return file == null ? com.intellij.lang.Language.ANY : file.getLanguage();
  }
}
