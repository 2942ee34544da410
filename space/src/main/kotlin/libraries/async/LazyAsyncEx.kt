package libraries.async

/**
 * A lazily computed value that is computed from a context: the context is either loaded ([get]) or given.
 */
interface LazyAsyncEx<in C, out T> : LazyAsync<T> {
    /**
     * Computes the value from a context supplied by the caller.
     */
    fun get(context: C): T
}
