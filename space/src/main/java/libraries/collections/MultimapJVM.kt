/*
 * Adds MultiMap builders, including one that groups an iterable by a selected key.
 */
package libraries.collections

import java.util.LinkedList

fun <K, V> linkedListMultiMap(): MultiMap<K, V> {
    return MultiMap(factory = { LinkedList<V>() })
}



fun <K, V> Iterable<V>.toMultiMap(keySelector: (V) -> K): MultiMap<K, V> {
    // Values go into hash sets, so equal elements under one key are kept once.
    val result = multiHashMap<K, V>()
    for (element in this) {
        result.put(keySelector(element), element)
    }
    return result
}
