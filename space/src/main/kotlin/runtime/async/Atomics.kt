package runtime.async

/**
 * A boolean that threads can read and set safely.
 */
class AtomicBoolean(initial: Boolean) {
    private val atomic = java.util.concurrent.atomic.AtomicBoolean(initial)

    var value: Boolean
        get() = atomic.get()
        set(v) = atomic.set(v)

    fun set(v: Boolean) = atomic.set(v)

    /**
     * Sets update only while the value is still expect and returns whether it did, e.g. to run
     * something once.
     */
    fun compareAndSet(expect: Boolean, update: Boolean): Boolean = atomic.compareAndSet(expect, update)

    fun getAndSet(v: Boolean): Boolean = atomic.getAndSet(v)
}

fun atomicInt(initial: Int): AtomicInt = AtomicInt(initial)

fun atomicBoolean(initial: Boolean): AtomicBoolean = AtomicBoolean(initial)
