package runtime

import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launch

/**
 * An entry of [TimeoutCacheImpl]: its value lives in [lifetime]; once no holder is left, [expire] runs after
 * [expireIn] unless a new holder comes first. An entry nobody takes expires the same way.
 */
class CacheEntry<V>(
    val lifetime: LifetimeSource,
    private val expireIn: Duration,
    val value: V,
    private val expire: () -> Unit
) {
    /**
     * Guarded by this object's lock, as expiry is.
     */
    private var holders = 0
    private var expiry: Job? = null

    init {
        scheduleExpiry()
    }

    @Synchronized
    fun addHolder(lt: Lifetime) {
        // A new holder cancels any pending expiry.
        holders++
        expiry?.cancel()
        expiry = null
        // Each holder releases once its lifetime ends; the last one starts the countdown again.
        lt.addOrCallImmediately { release() }
    }

    @Synchronized
    private fun release() {
        holders--
        if (holders == 0) scheduleExpiry()
    }

    private fun scheduleExpiry() {
        // No timer once the entry's own lifetime has ended.
        if (lifetime.isTerminated) return
        // Runs in the entry's lifetime, so ending that lifetime also stops the timer.
        expiry = launch(lifetime, Dispatchers.Default) {
            delay(expireIn)
            expire()
        }
    }
}
