/*
 * Turns a fetch callback into a flow of pages that stops once a page reports no successor; asPager
 * maps pages to item lists, which flatten and all unroll into single items or one list.
 */
package libraries.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

fun <T> Flow<List<T>>.flatten(): Flow<T> =
        flow { collect { it.forEach { emit(it) } } }

suspend fun <T> Flow<List<T>>.all(): List<T> =
        flatten().toList()

fun <P, T> Flow<P>.asPager(pageItems: (P) -> List<T>): Flow<List<T>> =
        map { pageItems(it) }

// The first page is requested with null, each following one with the previous page's value.
fun <P> pages(next: suspend (P?) -> Page<P>): Flow<P> =
        flow {
            var page = next(null)
            emit(page.value)
            // The first page is always fetched and emitted, even when it has no successor.
            while (page.hasNext) {
                page = next(page.value)
                emit(page.value)
            }
        }

fun <P> P.hasNextIf(hasNext: (P) -> Boolean): Page<P> =
        Page(this, hasNext(this))
