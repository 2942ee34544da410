package runtime.batchSource

import kotlinx.coroutines.yield

/**
 * At most [count] elements of this sequence from the 0-based position [start] on. yield() after
 * each element read lets other coroutines run and is a cancellation point.
 */
suspend fun <T> Sequence<T>.range(start: Int, count: Int): List<T> {
    val result = mutableListOf<T>()
    // No element is read when count is not positive.
    if (count <= 0) return result

    var pos = 0
    for (it in this) {
        // pos counts every element, so start 2 and count 3 give elements 2, 3 and 4.
        if (pos++ >= start) {
            result += it
            if (result.size == count)
                break
        }
        yield()
    }
    return result
}
