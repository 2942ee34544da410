// Stand-in for the IDE platform's IElementType: the type of a token or of a tree node, by name and language.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

import java.util.concurrent.atomic.AtomicInteger;

public class IElementType {
  private static final AtomicInteger ourCounter = new AtomicInteger();

  private final String myDebugName;
  private final Language myLanguage;
  private final short myIndex;

  public IElementType(String debugName, Language language) {
    myDebugName = debugName;
    myLanguage = language == null ? Language.ANY : language;
    // Wraps past 32767; the platform throws at that limit.
    myIndex = (short)ourCounter.incrementAndGet();
  }

  public Language getLanguage() { return myLanguage; }

  public String getDebugName() { return myDebugName; }

  public final short getIndex() { return myIndex; }

  @Override
  public String toString() { return myDebugName; }
}
