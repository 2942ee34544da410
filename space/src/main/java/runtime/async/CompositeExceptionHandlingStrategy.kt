/*
 * Asks each wrapped strategy in list order and returns the first answer other than Continue; the
 * lazy sequence stops there, and an empty list or all-Continue answers yields Continue.
 */
package runtime.async

class CompositeExceptionHandlingStrategy(
        val strategies: List<ExceptionHandleStrategy>
) : ExceptionHandleStrategy {
    override fun action(t: Throwable, completedAttempts: Int) = strategies
            .asSequence()
            .map { it.action(t, completedAttempts) }
            .firstOrNull { it != ExceptionHandleStrategy.Action.Continue }
            ?: ExceptionHandleStrategy.Action.Continue
}
