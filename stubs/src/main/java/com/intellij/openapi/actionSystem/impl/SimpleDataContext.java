// Stand-in for the IDE platform's SimpleDataContext: one value over a parent context.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;

public final class SimpleDataContext {
  private SimpleDataContext() {}

  public static <T> DataContext getSimpleContext(DataKey<? super T> key, T value, DataContext parent) {
    return dataId -> key.getName().equals(dataId) ? value : (parent == null ? null : parent.getData(dataId));
  }
}
