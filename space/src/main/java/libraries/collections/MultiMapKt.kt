/*
 * Builds MultiMap instances by pairing a backing key map (HashMap, LongHashMap or a linked map)
 * with a factory that makes each key's value collection. The linked variants keep keys in
 * first-insertion order.
 */
@file:JvmName("MultiMapKt")

package libraries.collections

fun longLongSetMultiHashMap(): MultiMap<Long, Long> {
    return longMultiHashMap { LongHashSet() }
}

fun longLongSetLinkedMultiMap(): MultiMap<Long, Long> {
    return linkedMultiMap { LongHashSet() }
}

fun <K, V> hashSetLinkedMultiMap(): MultiMap<K, V> {
    return linkedMultiMap { HashSet<V>() }
}
fun <K, V> arrayListLinkedMultiMap(): MultiMap<K, V> {
    return linkedMultiMap { ArrayList<V>() }
}

fun longLongArrayListLinkedMultiMap(): MultiMap<Long, Long> {
    return linkedMultiMap { ArrayList<Long>() }
}

fun <K, V> multiHashMap(factory: () -> MutableCollection<V> = hashSet()): MultiMap<K,V> {
    return MultiMap(HashMap(), factory)
}

fun <V> longMultiHashMap(factory: () -> MutableCollection<V> = hashSet()): MultiMap<Long, V> {
    return MultiMap<Long, V>(LongHashMap(), factory)
}

fun <K, V> linkedMultiMap(factory: () -> MutableCollection<V> = linkedHashSet()): MultiMap<K,V> {
    return MultiMap(linkedMapOf(), factory)
}




/**
 * One shared lambda serves every value type. The cast holds because generics are erased, and each
 * call of the lambda still makes a fresh set per key.
 */
private fun <V> hashSet(): () -> MutableSet<V> {
    return hashSetFactory as () -> MutableSet<V>
}
private fun <V> linkedHashSet(): () -> MutableSet<V> {
    return linkedHashSetFactory as () -> MutableSet<V>
}

private val hashSetFactory = { hashSetOf<Any>() }
private val linkedHashSetFactory = { linkedSetOf<Any>() }
