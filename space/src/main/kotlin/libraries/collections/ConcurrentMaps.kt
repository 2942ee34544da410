package libraries.collections

import java.util.concurrent.ConcurrentHashMap

/**
 * ConcurrentHashMap rejects null keys and values, hence the non-null bounds.
 */
fun <K : Any, V : Any> concurrentMap(): MutableMap<K, V> = ConcurrentHashMap()
