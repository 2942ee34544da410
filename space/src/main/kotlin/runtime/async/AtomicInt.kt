package runtime.async

import java.util.concurrent.atomic.AtomicInteger

/**
 * An integer that threads can read and change safely.
 */
class AtomicInt(initial: Int) {
    private val atomic = AtomicInteger(initial)

    /**
     * value += 1 is a read then a write, not atomic; use incrementAndGet.
     */
    var value: Int
        get() = atomic.get()
        set(v) = atomic.set(v)

    fun set(v: Int) = atomic.set(v)

    fun getAndIncrement(): Int = atomic.getAndIncrement()

    fun incrementAndGet(): Int = atomic.incrementAndGet()

    fun decrementAndGet(): Int = atomic.decrementAndGet()

    override fun toString(): String = atomic.toString()
}
