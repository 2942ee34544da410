// Stand-in for the IDE platform's SmartList (an ArrayList here).
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public class SmartList<E> extends ArrayList<E> {
  public SmartList() {}

  public SmartList(E element) { add(element); }

  @SafeVarargs
  public SmartList(E... elements) { for (E e : elements) add(e); }

  public SmartList(Collection<? extends E> elements) { super(elements); }
}
