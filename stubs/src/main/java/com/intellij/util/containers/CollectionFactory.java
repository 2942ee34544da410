// Stand-in for the IDE platform's CollectionFactory: maps made to order.
package com.intellij.util.containers;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;

public final class CollectionFactory {
  /** A concurrent map whose keys are held weakly. */
  public static <K, V> ConcurrentMap<K, V> createConcurrentWeakMap() { return new WeakConcurrentMap<>(); }

  /** A concurrent map whose keys are held weakly and compared by identity. */
  public static <K, V> ConcurrentMap<K, V> createConcurrentWeakIdentityMap() { return new WeakIdentityConcurrentMap<>(); }

  private static final class IdentityKey<K> extends WeakReference<K> {
    private final int myHash;

    IdentityKey(K key, ReferenceQueue<K> queue) {
      super(key, queue);
      myHash = System.identityHashCode(key);
    }

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      return o instanceof IdentityKey<?> && get() != null && get() == ((IdentityKey<?>)o).get();
    }

    @Override public int hashCode() { return myHash; }
  }

  private static final class WeakIdentityConcurrentMap<K, V> extends java.util.AbstractMap<K, V> implements ConcurrentMap<K, V> {
    private final ReferenceQueue<K> myQueue = new ReferenceQueue<>();
    private final java.util.Map<IdentityKey<K>, V> myMap = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private IdentityKey<K> key(Object key) {
      for (Object gone; (gone = myQueue.poll()) != null; ) myMap.remove(gone);
      return new IdentityKey<>((K)key, null);
    }

    @Override public synchronized java.util.Set<Entry<K, V>> entrySet() {
      java.util.Set<Entry<K, V>> entries = new java.util.LinkedHashSet<>();
      myMap.forEach((k, v) -> { K key = k.get(); if (key != null) entries.add(new SimpleImmutableEntry<>(key, v)); });
      return entries;
    }
    @Override public synchronized V get(Object key) { return myMap.get(key(key)); }
    @Override public synchronized boolean containsKey(Object key) { return myMap.containsKey(key(key)); }
    @Override public synchronized V put(K key, V value) { key(key); return myMap.put(new IdentityKey<>(key, myQueue), value); }
    @Override public synchronized V remove(Object key) { return myMap.remove(key(key)); }
    @Override public synchronized V putIfAbsent(K key, V value) { V old = get(key); return old != null ? old : put(key, value); }
    @Override public synchronized boolean remove(Object key, Object value) {
      if (!java.util.Objects.equals(get(key), value)) return false;
      remove(key);
      return true;
    }
    @Override public synchronized boolean replace(K key, V oldValue, V newValue) {
      if (!java.util.Objects.equals(get(key), oldValue)) return false;
      put(key, newValue);
      return true;
    }
    @Override public synchronized V replace(K key, V value) { return containsKey(key) ? put(key, value) : null; }
  }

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
