/*
 * Declares a value computed on first suspending access and then reused.
 */
package libraries.async

interface LazyAsync<out T> {
    suspend fun get(): T
    val isInitialized: Boolean
}
