package libraries.coroutines.extra

/**
 * Counts the lifetimes that use a value; when the last of them ends, [onNotInUse] is called.
 */
class RefCounter(private val onNotInUse: () -> Unit) {
    private var refs = 0

    val isInUse: Boolean get() = synchronized(this) { refs > 0 }
    val isNotInUse: Boolean get() = !isInUse

    fun addRef(lifetime: Lifetime) {
        // The count goes up before the action is added, so it cannot reach zero while this user is
        // being added.
        synchronized(this) { refs++ }
        lifetime.add {
            // The decrement and test run under the lock, but onNotInUse runs outside it. Only the
            // action that brings the count to zero calls it.
            val last = synchronized(this) { --refs == 0 }
            if (last) onNotInUse()
        }
    }
}
