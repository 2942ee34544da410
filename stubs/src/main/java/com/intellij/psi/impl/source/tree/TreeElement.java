// Stand-in for the IDE platform's TreeElement: a node of the syntax tree with its parent and siblings.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeElement implements ASTNode {
  private final IElementType myType;
  CompositeElement myParent;
  TreeElement myNext;
  TreeElement myPrev;
  int myStartOffset;
  private PsiElement myPsi;

  protected TreeElement(IElementType type) { myType = type; }

  @Override
  public IElementType getElementType() { return myType; }

  @Override
  public String getText() { return getChars().toString(); }

  @Override
  public int getStartOffset() { return myStartOffset; }

  /** Places the node at [offset] in the text (set by the tree builder). */
  public void setStartOffset(int offset) { myStartOffset = offset; }

  @Override
  public PsiElement getPsi() { return myPsi; }

  /** Sets the element that stands for this node (made by the file's language). */
  public void setPsi(PsiElement psi) { myPsi = psi; }

  /**
   * Built from the stored offset, 0 unless set; the platform computes offsets from the tree.
   */
  @Override
  public TextRange getTextRange() { return new TextRange(myStartOffset, myStartOffset + getTextLength()); }

  @Override
  public CompositeElement getTreeParent() { return myParent; }

  @Override
  public TreeElement getTreeNext() { return myNext; }

  @Override
  public TreeElement getTreePrev() { return myPrev; }

  @Override
  public ASTNode getFirstChildNode() { return null; }

  @Override
  public ASTNode getLastChildNode() { return null; }

  @Override
  public ASTNode[] getChildren(TokenSet filter) {
    List<ASTNode> result = new ArrayList<>();
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (filter == null || filter.contains(child.getElementType())) result.add(child);
    }
    return result.toArray(new ASTNode[0]);
  }

  @Override
  public ASTNode findChildByType(IElementType type) {
    for (ASTNode child = getFirstChildNode(); child != null; child = child.getTreeNext()) {
      if (child.getElementType() == type) return child;
    }
    return null;
  }

  @Override
  public String toString() { return getClass().getSimpleName() + "(" + myType + ")"; }
}
