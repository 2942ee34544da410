package runtime.async

import kotlin.reflect.KClass

/**
 * Rethrows a failure that is one of the given exception classes; other failures go on to the next strategy.
 */
class RethrowExceptionStrategy(private val exceptions: List<KClass<*>>) : ExceptionHandleStrategy {
    /**
     * isInstance matches subclasses too; with an empty list every failure continues.
     */
    override fun action(t: Throwable, completedAttempts: Int): ExceptionHandleStrategy.Action =
        if (exceptions.any { it.isInstance(t) }) ExceptionHandleStrategy.Action.Rethrow else ExceptionHandleStrategy.Action.Continue
}
