// Stand-in for the IDE platform's FakePsiElement: an element of no tree, standing for something at a place of a
// file; it has its parent and its own text and range, and no children.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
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
}
