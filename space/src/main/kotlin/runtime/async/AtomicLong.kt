package runtime.async

/**
 * A long that threads can read and change safely.
 */
class AtomicLong(initial: Long) {
    private val atomic = java.util.concurrent.atomic.AtomicLong(initial)

    var value: Long
        get() = atomic.get()
        set(v) = atomic.set(v)

    /**
     * Returns the value before the change; value++ would be two separate steps.
     */
    fun getAndIncrement(): Long = atomic.getAndIncrement()

    fun getAndDecrement(): Long = atomic.getAndDecrement()

    override fun toString(): String = atomic.toString()
}

fun atomicLong(initial: Long): AtomicLong = AtomicLong(initial)
