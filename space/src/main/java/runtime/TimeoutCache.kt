/*
 * Extends TimeoutCache with a get-or-create call and a factory that builds TimeoutCacheImpl.
 */
package runtime

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal val log: KLogger = KLoggers.logger { "TimeoutCache" }

fun <K, V> TimeoutCache<K, V>.getOrPut(
    key: K,
    lt: Lifetime,
    customExpire: Duration? = null,
    value: (Lifetimed) -> V
): V {
    val result = get(key, lt)
    return if (result != null) result
    else {
        // Only builds the value on a miss, since put skips keys already present.
        put(key, customExpire, value)
        // Reads again so lt is recorded on the new entry; the non-null assertion expects put to
        // have stored it.
        return get(key, lt)!!
    }
}

/**
 * Entries expire after 60 seconds unless a custom duration is given.
 */
fun <K, V> timeoutCache(lifetime: Lifetime, expireIn: Duration = 60.seconds): TimeoutCache<K, V> =
    TimeoutCacheImpl(lifetime, expireIn)
