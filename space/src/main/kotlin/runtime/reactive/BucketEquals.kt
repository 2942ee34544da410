package runtime.reactive

/**
 * Remembers the last values it was given itself, so that a value coming back (e.g. echoed by
 * another property bound to it) can be told from a value set by an external source.
 */
interface BucketEquals<in T> {
    /**
     * Whether [value] is one of the last values this one was given.
     */
    fun bucketEquals(value: T): Boolean
}
