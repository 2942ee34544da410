package runtime.async

/**
 * Handles a failure when any one of its handlers does.
 */
class CompositeOrExceptionHandler(val items: List<ExceptionHandler>) : ExceptionHandler {
    /**
     * Stops at the first handler that accepts; an empty list handles nothing.
     */
    override fun handle(t: Throwable, tryNumber: Int): Boolean = items.any { it.handle(t, tryNumber) }
}
