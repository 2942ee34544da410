package libraries.collections

/**
 * A hash map keyed by longs.
 */
class LongHashMap<V> : HashMap<Long, V>()
