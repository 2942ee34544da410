/*
 * Converts a Batch into a BatchSourceResponse, applies sort, filter and map to a response's items
 * while keeping its position, count and total, reads an integer offset from a query, and takes a
 * window of non-null elements from a sequence.
 */
package runtime.batchSource

import kotlinx.coroutines.yield
import runtime.batch.Batch

/**
 * Falls back to 0 when the position is null or not a parsable integer, so "abc" gives 0.
 */
val BatchQuery<String>.intOffset: Int
    get() = position?.toIntOrNull() ?: 0
val BatchQuery<Int>.offset: Int
    get() = position ?: 0

/**
 * The batch's next cursor becomes the response position, and count is the size of the incoming
 * data.
 */
inline fun <reified TIn, TOut : SortableItem> Batch<out TIn>.asBatchSourceResponse(transform: (TIn) -> TOut): BatchSourceResponse<TOut, String> =
    BatchSourceResponse(
        data.map(transform),
        position = this.next,
        count = data.size,
        total = this.totalCount,
    )



/**
 * Count is taken before nulls are dropped, so with 5 inputs of which 2 map to null, items holds 3
 * while count stays 5.
 */
inline fun <reified TIn, TOut : SortableItem> Batch<out TIn>.asBatchSourceResponseNotNull(transform: (TIn) -> TOut?): BatchSourceResponse<TOut, String> =
    BatchSourceResponse(
        data.mapNotNull(transform),
        position = this.next,
        count = data.size,
        total = this.totalCount,
    )

fun <TItem : SortableItem, TCursor> BatchSourceResponse<TItem, TCursor>.sortedWith(comparator: Comparator<TItem>) =
    BatchSourceResponse(items.sortedWith(comparator), position, count, total)

inline fun <TItem : SortableItem, TCursor> BatchSourceResponse<TItem, TCursor>.filter(predicate: (TItem) -> Boolean) =
    BatchSourceResponse(items.filter(predicate), position, count, total)

inline fun <TItem : SortableItem, TCursor> BatchSourceResponse<TItem, TCursor>.forEach(action: (Int, TItem) -> Unit) =
    items.forEachIndexed(action)

inline fun <TIn : SortableItem, TOut : SortableItem, TCursor> BatchSourceResponse<TIn, TCursor>.map(transform: (TIn) -> TOut) =
    BatchSourceResponse(items.map(transform), position, count, total)

fun <TInput : SortableItem, TOutput : SortableItem, TCursor> BatchSourceProvider<out TInput, TCursor>.mapNotNull(transform: (TInput) -> TOutput?): BatchSourceProvider<TOutput, TCursor> =
    BatchSourceProviderMap(this, transform)

suspend fun <T> Sequence<T>.rangeWithNonNull(start: Int, count: Int): List<T> {
    val result = mutableListOf<T>()

    var pos = 0
    for (it in this) {
        // Positions start at 1 and include nulls, so start = 3 skips the first two elements, and
        // nulls at or after start are passed over without counting toward count.
        if ((++pos >= start) && (it != null)) {
            result += it
            if (result.count() == count)
                break
        }
        // Suspends after each element the loop doesn't break on, letting other coroutines run
        // during a long scan.
        yield()
    }
    return result
}
