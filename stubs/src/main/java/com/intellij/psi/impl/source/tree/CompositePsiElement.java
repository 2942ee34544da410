// Stand-in for the IDE platform's CompositePsiElement: a node of the syntax tree that is its own element of the
// file's element tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class CompositePsiElement extends CompositeElement implements PsiElement {
  protected CompositePsiElement(IElementType type) {
    super(type);
    setPsi(this);
  }

  @Override
  public Project getProject() {
    PsiFile file = getContainingFile();
    return file == null ? null : file.getProject();
  }

  @Override
  public PsiFile getContainingFile() {
    ASTNode root = this;
    while (root.getTreeParent() != null) root = root.getTreeParent();
    return root.getPsi() instanceof PsiFile file ? file : null;
  }

  @Override
  public PsiElement getParent() { return getTreeParent() == null ? null : getTreeParent().getPsi(); }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> children = new ArrayList<>();
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getPsi() != null) children.add(child.getPsi());
    }
    return children.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override
  public PsiElement getFirstChild() { return getFirstChildNode() == null ? null : getFirstChildNode().getPsi(); }

  @Override
  public PsiElement getLastChild() { return getLastChildNode() == null ? null : getLastChildNode().getPsi(); }

  @Override
  public PsiElement getNextSibling() { return getTreeNext() == null ? null : getTreeNext().getPsi(); }

  @Override
  public PsiElement getPrevSibling() { return getTreePrev() == null ? null : getTreePrev().getPsi(); }

  @Override
  public ASTNode getNode() { return this; }
}
