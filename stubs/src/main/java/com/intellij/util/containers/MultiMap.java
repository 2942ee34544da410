// Stand-in for the IDE platform's MultiMap: a map from a key to the collection of values put under it.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiMap<K, V> {
  private final Map<K, List<V>> map = new LinkedHashMap<>();

  public synchronized void putValue(K key, V value) {
    map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
  }

  /** The values under the key (a copy; empty when there are none). */
  public synchronized Collection<V> get(K key) {
    List<V> values = map.get(key);
    // A copy, while the platform's get returns the live collection.
    return values == null ? Collections.emptyList() : new ArrayList<>(values);
  }

  public synchronized boolean remove(K key, V value) {
    List<V> values = map.get(key);
    if (values == null) return false;
    boolean removed = values.remove(value);
    if (values.isEmpty()) map.remove(key);
    return removed;
  }

  public synchronized boolean isEmpty() {
    return map.isEmpty();
  }
}
