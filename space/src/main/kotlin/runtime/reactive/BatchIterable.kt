package runtime.reactive

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * A paged result read item by item: each iterator asks for the next page when it runs out.
 */
interface BatchIterable<out T> {
    fun iterator(): BatchIterator<T>
}

/**
 * Reads the items of a paged result in order; peek gives null once there are no more.
 */
interface BatchIterator<out T> {
    suspend fun peek(): T?

    suspend fun pop(): T
}

/**
 * The page size used when none is given.
 */
private const val DEFAULT_BATCH_SIZE = 30

fun <T> batchIterable(batchSize: Int = DEFAULT_BATCH_SIZE, getBatch: suspend (BatchInfo) -> Batch<T>): BatchIterable<T> =
    object : BatchIterable<T> {
        override fun iterator(): BatchIterator<T> = object : BatchIterator<T> {
            private val buffer = ArrayDeque<T>()
            // The position of the next page; null asks for the first.
            private var next: String? = null
            private var done = false

            override suspend fun peek(): T? {
                while (buffer.isEmpty() && !done) {
                    // The first call asks BatchInfo(null, 30) with the default size.
                    val batch = getBatch(BatchInfo(next, batchSize))
                    buffer.addAll(batch.data)
                    // A page that brings no position forward, or no items, is the last one.
                    done = batch.data.isEmpty() || batch.next == next
                    next = batch.next
                }
                // null once pages run out; an item that is itself null also reads as the end.
                return buffer.firstOrNull()
            }

            override suspend fun pop(): T {
                peek()
                // Past the end, removeFirst throws NoSuchElementException.
                return buffer.removeFirst()
            }
        }
    }

/**
 * The same pages with each item passed through [transform] as it is read.
 */
fun <T, R> BatchIterable<T>.map(transform: suspend (T) -> R): BatchIterable<R> {
    val source = this
    return object : BatchIterable<R> {
        override fun iterator(): BatchIterator<R> = object : BatchIterator<R> {
            private val items = source.iterator()
            // Holds the transformed head, so repeated peeks call transform once per item.
            private var head: R? = null
            private var hasHead = false

            override suspend fun peek(): R? {
                if (!hasHead) {
                    // At the end of the source, gives null without calling transform.
                    if (items.peek() == null) return null
                    head = transform(items.pop())
                    hasHead = true
                }
                return head
            }

            @Suppress("UNCHECKED_CAST")
            override suspend fun pop(): R {
                peek()
                // The next peek transforms the following item.
                hasHead = false
                // The cast is needed because head is typed R?.
                return head as R
            }
        }
    }
}

/**
 * The same pages with only the items for which [predicate] holds; further pages are read while the
 * items read so far are all left out.
 */
fun <T> BatchIterable<T>.filter(predicate: (T) -> Boolean): BatchIterable<T> {
    val source = this
    return object : BatchIterable<T> {
        override fun iterator(): BatchIterator<T> = object : BatchIterator<T> {
            private val items = source.iterator()

            override suspend fun peek(): T? {
                while (true) {
                    val item = items.peek() ?: return null
                    if (predicate(item)) return item
                    // Left-out items are popped, so peek moves the source forward.
                    items.pop()
                }
            }

            override suspend fun pop(): T {
                peek()
                // peek left a matching item at the head of the source.
                return items.pop()
            }
        }
    }
}

/**
 * All items of this, then all items of [other]; [other]'s pages are read only once this has no more.
 */
operator fun <T> BatchIterable<T>.plus(other: BatchIterable<T>): BatchIterable<T> {
    val first = this
    return object : BatchIterable<T> {
        override fun iterator(): BatchIterator<T> = object : BatchIterator<T> {
            private val head = first.iterator()
            // Lazy, so other's iterator is made only when this one has no more items.
            private val tail by lazy { other.iterator() }

            override suspend fun peek(): T? = head.peek() ?: tail.peek()

            // Once the first iterable is used up, every pop reads from other.
            override suspend fun pop(): T = if (head.peek() != null) head.pop() else tail.pop()
        }
    }
}
