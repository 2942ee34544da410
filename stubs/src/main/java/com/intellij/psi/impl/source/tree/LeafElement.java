// Stand-in for the IDE platform's LeafElement: a token of the syntax tree with its text.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

public class LeafElement extends TreeElement {
  private final CharSequence myText;

  public LeafElement(IElementType type, CharSequence text) {
    super(type);
    myText = text;
  }

  @Override
  public CharSequence getChars() { return myText; }

  @Override
  public int getTextLength() { return myText.length(); }
}
