package runtime

/**
 * The clock of the runtime.
 */
interface TimeService {
    fun now(): Long

    /**
     * A clock for measuring spans, in milliseconds.
     */
    fun perfNow(): Double

    suspend fun delay(ms: Int)
}

object SystemTimeService : TimeService {
    override fun now(): Long = System.currentTimeMillis()

    /**
     * Nanoseconds over 1e6; only differences between two reads mean anything.
     */
    override fun perfNow(): Double = System.nanoTime() / 1_000_000.0

    override suspend fun delay(ms: Int) = kotlinx.coroutines.delay(ms.toLong())
}

val defaultTimeService: TimeService get() = SystemTimeService
