package runtime.batch

/**
 * Which page of a paged result to ask for: from the position `offset` (the start when null), at
 * most `batchSize` items.
 */
data class BatchInfo(
    val offset: String?,
    val batchSize: Int
)

/**
 * Asks for a whole result in one page.
 */
val batchAll: BatchInfo = BatchInfo(null, Int.MAX_VALUE)

/**
 * Asks for the first item only, for callers that need just the total of a paged result.
 */
val batchFirst: BatchInfo = BatchInfo(null, 1)
