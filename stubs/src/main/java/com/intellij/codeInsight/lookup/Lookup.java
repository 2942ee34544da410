// Stand-in for the IDE platform's Lookup: the completion popup of an editor.
package com.intellij.codeInsight.lookup;

public interface Lookup {
  LookupElement getCurrentItem();

  boolean isFocused();
}
