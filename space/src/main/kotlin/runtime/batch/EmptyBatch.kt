package runtime.batch

/**
 * A page with no items and nothing after it.
 */
fun <T> emptyBatch(): Batch<T> = Batch("0", 0, emptyList())

/**
 * These items as the one and only page: its total is their count.
 */
fun <T> List<T>.toBatch(): Batch<T> = Batch(size.toString(), size, this)
