// Stand-in for the rd framework's collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] for as long as [lifetime] lives; the value must not be in the list already. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  synchronized(this) {
    require(value !in this) { "Value is already in the collection: $value" }
    if (lifetime.isNotAlive) return
    add(value)
  }
  lifetime.onTermination { synchronized(this) { remove(value) } }
}

/** Puts [value] under [key] for as long as [lifetime] lives; the key must not be in the map already. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  synchronized(this) {
    require(key !in this) { "Key is already in the map: $key" }
    if (lifetime.isNotAlive) return
    put(key, value)
  }
  lifetime.onTermination { synchronized(this) { remove(key) } }
}

/** The constants in an enum set, in their order. */
fun <E : Enum<E>> java.util.EnumSet<E>.values(): List<E> = toList()
