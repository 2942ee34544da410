package circlet.platform.metrics.product

/**
 * A counter's value rounded down to a power of two (0 stays 0), so that counters are recorded in buckets.
 */
fun roundToPowerOfTwo(value: Int): Int = Integer.highestOneBit(value)

/**
 * Example: 1000 gives 512 and 1024 stays 1024; a negative value gives Long.MIN_VALUE.
 */
fun roundToPowerOfTwo(value: Long): Long = java.lang.Long.highestOneBit(value)
