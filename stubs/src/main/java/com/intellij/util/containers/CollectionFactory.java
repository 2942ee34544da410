// Stand-in for the IDE platform's CollectionFactory: maps made to order.
package com.intellij.util.containers;

import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;

public final class CollectionFactory {
  /** A concurrent map whose keys are held weakly. */
  public static <K, V> ConcurrentMap<K, V> createConcurrentWeakMap() { return new WeakConcurrentMap<>(); }

  private static final class WeakConcurrentMap<K, V> extends java.util.AbstractMap<K, V> implements ConcurrentMap<K, V> {
    private final java.util.Map<K, V> myMap = Collections.synchronizedMap(new WeakHashMap<>());

    @Override public java.util.Set<Entry<K, V>> entrySet() { return myMap.entrySet(); }
    @Override public V get(Object key) { return myMap.get(key); }
    @Override public boolean containsKey(Object key) { return myMap.containsKey(key); }
    @Override public V put(K key, V value) { return myMap.put(key, value); }
    @Override public V remove(Object key) { return myMap.remove(key); }
    @Override public V putIfAbsent(K key, V value) { synchronized (myMap) { return myMap.putIfAbsent(key, value); } }
    @Override public boolean remove(Object key, Object value) { synchronized (myMap) { return myMap.remove(key, value); } }
    @Override public boolean replace(K key, V oldValue, V newValue) { synchronized (myMap) { return myMap.replace(key, oldValue, newValue); } }
    @Override public V replace(K key, V value) { synchronized (myMap) { return myMap.replace(key, value); } }
  }
}
