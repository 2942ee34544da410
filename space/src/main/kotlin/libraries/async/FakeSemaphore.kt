package libraries.async

import kotlinx.coroutines.sync.Semaphore

/**
 * A semaphore that never makes anyone wait.
 */
object FakeSemaphore : Semaphore {
    /**
     * The permit count is fixed, since acquire and release track nothing.
     */
    override val availablePermits: Int get() = Int.MAX_VALUE
    override suspend fun acquire() = Unit
    override fun tryAcquire(): Boolean = true
    override fun release() = Unit
}
