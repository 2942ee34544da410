// Stand-in for the IDE platform's DataContext.
package com.intellij.openapi.actionSystem;

import java.util.Map;

@FunctionalInterface
public interface DataContext {
  DataContext EMPTY_CONTEXT = dataId -> null;

  Object getData(String dataId);

  @SuppressWarnings("unchecked")
  default <T> T getData(DataKey<T> key) { return (T)getData(key.getName()); }

  static DataContext of(Map<String, Object> data) { return data::get; }
}
