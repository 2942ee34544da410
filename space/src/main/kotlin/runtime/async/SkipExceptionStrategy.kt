package runtime.async

import kotlin.reflect.KClass

/**
 * Skips a failure that is one of the given exception classes; other failures go on to the next strategy.
 */
class SkipExceptionStrategy(private val exceptions: List<KClass<*>>) : ExceptionHandleStrategy {
    /**
     * Subclasses of a listed class are skipped too; an empty list skips nothing.
     */
    override fun action(t: Throwable, completedAttempts: Int): ExceptionHandleStrategy.Action =
        if (exceptions.any { it.isInstance(t) }) ExceptionHandleStrategy.Action.Skip else ExceptionHandleStrategy.Action.Continue
}
