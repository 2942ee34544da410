// Stand-in for the IDE platform's LazyParseablePsiElement: an element made from its text and parsed when its children
// are asked for. The stand-in parses nothing itself: its children are those its builder adds, and until it has any,
// its text is the one it was made with.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.tree.IElementType;

public class LazyParseablePsiElement extends CompositePsiElement {
  private final CharSequence myBuffer;

  public LazyParseablePsiElement(IElementType type, CharSequence buffer) {
    super(type);
    myBuffer = buffer;
  }

  @Override
  public CharSequence getChars() { return getFirstChildNode() == null && myBuffer != null ? myBuffer : super.getChars(); }

  @Override
  public int getTextLength() { return getFirstChildNode() == null && myBuffer != null ? myBuffer.length() : super.getTextLength(); }
}
