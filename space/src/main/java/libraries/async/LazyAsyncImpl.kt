/*
 * Stores one computed result and returns it on every later call. The suspending path fetches the
 * context under a mutex. The other path uses a context the caller passes in.
 */
package libraries.async

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class LazyAsyncImpl<in C, out T>(
    private val context: suspend () -> C,
    private val compute: C.() -> T,
) : LazyAsyncEx<C, T> {
    private val cache = AtomicReference<T?>()
    private val mutex = Mutex()

    override suspend fun get(): T {
        // The second read inside the lock means context() runs only while the cache is still
        // empty.
        return cache.get() ?: mutex.withLock {
            cache.get() ?: getOrSet(context())
        }
    }

    override fun get(context: C): T {
        return cache.get() ?: getOrSet(context)
    }

    private fun getOrSet(context: C): T {
        var value: T? = null

        while (value == null) {
            value = cache.get()

            if (value == null) {
                val newValue = context.compute()
                // If another caller stored a value first, this result is discarded and the loop
                // reads the stored one, so every caller gets the same instance.
                value = if (cache.compareAndSet(null, newValue)) newValue else null
            }
        }

        return value
    }

    override val isInitialized: Boolean
        get() = cache.get() != null
}
