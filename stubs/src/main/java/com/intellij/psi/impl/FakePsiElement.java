// Stand-in for the IDE platform's FakePsiElement: an element of no tree, standing for something at a place of a
// file; it has its parent and its own text and range, and no children; by default it has no name or presentation,
// does not navigate, is valid and is not writable.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

public abstract class FakePsiElement implements PsiElement {
  @Override public abstract PsiElement getParent();

  @Override public Project getProject() { return getParent().getProject(); }

  @Override public PsiFile getContainingFile() { return getParent().getContainingFile(); }

  @Override public PsiElement[] getChildren() { return EMPTY_ARRAY; }

  @Override public PsiElement getFirstChild() { return null; }

  @Override public PsiElement getLastChild() { return null; }

  @Override public PsiElement getNextSibling() { return null; }

  @Override public PsiElement getPrevSibling() { return null; }

  @Override public String getText() { return null; }

  @Override public ASTNode getNode() { return null; }

  public String getName() { return null; }

  public ItemPresentation getPresentation() { return null; }

  public void navigate(boolean requestFocus) { }

  public boolean canNavigate() { return false; }

  public boolean canNavigateToSource() { return false; }

  public int getTextLength() {
    String text = getText();
    return text == null ? 0 : text.length();
  }

  public char[] textToCharArray() {
    String text = getText();
    return text == null ? new char[0] : text.toCharArray();
  }

  public boolean textContains(char c) {
    String text = getText();
    return text != null && text.indexOf(c) >= 0;
  }

  public void acceptChildren(PsiElementVisitor visitor) { }

  public boolean isValid() { return true; }

  public boolean isWritable() { return false; }
}
