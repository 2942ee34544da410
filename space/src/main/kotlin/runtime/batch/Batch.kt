package runtime.batch

/**
 * One page of a paged result: the items, the position to ask for the next page from, and the total
 * count where the server knows it.
 */
data class Batch<out T>(
    val next: String,
    val totalCount: Int?,
    val data: List<T>
)

/**
 * The same page with each item transformed.
 */
inline fun <T, R> Batch<T>.map(transform: (T) -> R): Batch<R> = Batch(next, totalCount, data.map(transform))
