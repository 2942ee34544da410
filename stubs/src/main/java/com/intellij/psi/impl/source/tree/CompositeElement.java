// Stand-in for the IDE platform's CompositeElement: a node of the syntax tree with children.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

public class CompositeElement extends TreeElement {
  private TreeElement myFirstChild;
  private TreeElement myLastChild;

  public CompositeElement(IElementType type) { super(type); }

  /** Adds [child] as the last child. */
  public void rawAddChildren(TreeElement child) {
    // One node is added; the platform's adds the child and the siblings after it.
    child.myParent = this;
    child.myPrev = myLastChild;
    if (myLastChild != null) myLastChild.myNext = child; else myFirstChild = child;
    myLastChild = child;
  }

  @Override
  public TreeElement getFirstChildNode() { return myFirstChild; }

  @Override
  public TreeElement getLastChildNode() { return myLastChild; }

  @Override
  public CharSequence getChars() {
    StringBuilder text = new StringBuilder();
    for (TreeElement child = myFirstChild; child != null; child = child.getTreeNext()) text.append(child.getChars());
    return text;
  }

  @Override
  public int getTextLength() {
    int length = 0;
    for (TreeElement child = myFirstChild; child != null; child = child.getTreeNext()) length += child.getTextLength();
    return length;
  }
}
