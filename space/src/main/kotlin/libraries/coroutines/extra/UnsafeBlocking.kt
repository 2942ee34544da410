package libraries.coroutines.extra

/**
 * Marks the places that block the calling thread on purpose.
 */
object UnsafeBlocking {
    /**
     * Runs action on the calling thread and gives its result; the wrapper only marks the call
     * site.
     */
    inline fun <T> executeBlocking(action: () -> T): T = action()
}
