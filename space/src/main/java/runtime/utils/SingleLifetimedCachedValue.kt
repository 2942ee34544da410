/*
 * Keeps at most one value, each bound to its own LifetimeSource, and replaces it when the caller's
 * useCached check rejects it. Replacing the value terminates the old lifetime, then createValue
 * builds the new value under a fresh one. get runs without locking, while getAsync holds a mutex
 * across both the check and the recreation.
 */
package runtime.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.priratia.KLoggers

/**
 * Holds the single instance of the type [T].
 * Term "cache" in this class is strange: it implies that we could not use existing resource but recreate another instance...
 */
class SingleLifetimedCachedValue<T> {
    private var value: T? = null
    /**
     * Lifetime given to createValue for the current value; it is terminated before the next value
     * is created.
     */
    private var valueLifetime: LifetimeSource? = null
    private val log = KLoggers.logger(SingleLifetimedCachedValue::class)
    /**
     * Only getAsync takes this lock.
     */
    private val mutex = Mutex()

    /**
     * Returns simple value
     */
    fun get(
        useCached: (T) -> Boolean,
        createValue: (Lifetime) -> T
    ): T {
        // A null value means nothing has been created yet, so useCached is not called.
        val cachedValue = value
        return if (cachedValue == null) {
            recreateValue(createValue)
        } else {
            val isSame = useCached(cachedValue)
            if (isSame) {
                log.debug { "Use cached value: ${cachedValue::class.simpleName}" }
                cachedValue
            } else {
                recreateValue(createValue)
            }
        }
    }

    suspend fun getAsync(
        useCached: suspend (T) -> Boolean,
        createValue: suspend (Lifetime) -> T
    ): T = mutex.withLock {
        val cachedValue = value
        if (cachedValue != null && useCached(cachedValue)) {
            log.debug { "Use cached value: ${cachedValue::class.simpleName}" }
            cachedValue
        } else {
            recreateValueAsync(createValue)
        }
    }

    private fun recreateValue(createValue: (Lifetime) -> T): T {
        // The old lifetime ends before createValue runs; if createValue throws, value and
        // valueLifetime still hold the old pair, whose lifetime is already terminated.
        valueLifetime?.terminate()
        val newLt = LifetimeSource()
        val newValue = createValue(newLt)
        valueLifetime = newLt
        value = newValue
        log.debug { "Create new instance: ${value!!::class.simpleName}" }
        return newValue
    }

    private suspend fun recreateValueAsync(createValue: suspend (Lifetime) -> T): T {
        valueLifetime?.terminate()
        val newLt = LifetimeSource()
        val newValue = createValue(newLt)
        valueLifetime = newLt
        value = newValue
        log.debug { "Create new instance: ${value!!::class.simpleName}" }
        return newValue
    }
}
