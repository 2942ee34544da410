package runtime.reactive

/**
 * A property that allows to detects if a value was sent by itself of not
 * (if a value was changed by external source)
 * */
interface BucketEqualsProperty<T> : Property<T>, BucketEquals<T> {
    companion object {
        /**
         * Returns the mutable implementation seeded with value; capacity is passed through
         * unchanged.
         */
        fun <T> createMutable(capacity: Int, value: T): MutableBucketEqualsProperty<T> =
            MutableBucketEqualsPropertyImpl(capacity, value)
    }
}
