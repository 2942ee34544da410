// Stand-in for the IDE platform's HashingStrategy: equality and hash of objects by a rule of the caller's.
package com.intellij.util.containers;

public interface HashingStrategy<T> {
  int hashCode(T object);

  boolean equals(T o1, T o2);
}
