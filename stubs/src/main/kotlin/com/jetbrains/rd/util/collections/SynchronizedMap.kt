// Stand-in for the rd framework's SynchronizedMap: a map whose every access holds the map's lock.
package com.jetbrains.rd.util.collections

class SynchronizedMap<K, V> private constructor(private val map: MutableMap<K, V>) : MutableMap<K, V> by map {
  constructor() : this(java.util.Collections.synchronizedMap(LinkedHashMap<K, V>()))
}
