package runtime.async

/**
 * Handles a failure when every one of its handlers does.
 */
class CompositeAndExceptionHandler(val items: List<ExceptionHandler>) : ExceptionHandler {
    /**
     * Stops at the first handler that declines; an empty list handles everything.
     */
    override fun handle(t: Throwable, tryNumber: Int): Boolean = items.all { it.handle(t, tryNumber) }
}
