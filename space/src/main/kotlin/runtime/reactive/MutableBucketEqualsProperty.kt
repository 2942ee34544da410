package runtime.reactive

interface MutableBucketEqualsProperty<T> : BucketEqualsProperty<T>, MutableProperty<T>

/**
 * A mutable property that keeps its last [capacity] values in a bucket.
 */
internal class MutableBucketEqualsPropertyImpl<T>(private val capacity: Int, value: T) :
    PropertyImpl<T>(value), MutableBucketEqualsProperty<T> {

    private val bucket = ArrayDeque<T>().apply { add(value) }

    override var value: T
        get() = super.value
        set(v) {
            synchronized(bucket) {
                bucket.addLast(v)
                // Oldest first out: with capacity 3 and initial value 1, after setting 2, 3 and 4
                // the bucket holds 2, 3, 4.
                while (bucket.size > capacity) bucket.removeFirst()
            }
            // The bucket is updated before the subscribers are notified.
            super.value = v
        }

    override fun bucketEquals(value: T): Boolean = synchronized(bucket) { value in bucket }
}
