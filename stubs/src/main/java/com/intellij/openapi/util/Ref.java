// Stand-in for the IDE platform's Ref: a mutable holder of one value.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T myValue;

  public Ref() { }

  public Ref(T value) { myValue = value; }

  public T get() { return myValue; }

  public void set(T value) { myValue = value; }

  public boolean isNull() { return myValue == null; }

  public static <T> Ref<T> create(T value) { return new Ref<>(value); }

  @Override
  public String toString() { return String.valueOf(myValue); }
}
