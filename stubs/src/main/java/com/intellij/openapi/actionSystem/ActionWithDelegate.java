// Stand-in for the IDE platform's ActionWithDelegate: an action that stands for another one (a wrapper).
package com.intellij.openapi.actionSystem;

public interface ActionWithDelegate<T> {
  T getDelegate();
}
