package libraries.collections

/**
 * A hash set of longs (the values of a multimap key).
 */
class LongHashSet : HashSet<Long>()
