package runtime.batch

/**
 * A page with no items and nothing after it.
 */
fun <T> emptyBatch(): Batch<T> = Batch("0", 0, emptyList())
