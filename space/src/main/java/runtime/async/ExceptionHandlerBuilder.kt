/*
 * Offers a small builder for exception handlers that answer true or false per throwable and
 * attempt, combining them with infix and/or.
 */
package runtime.async

class ExceptionHandlerBuilder {
    /**
     * Nested composites of the same kind are flattened, so a and b and c gives one composite with
     * three items rather than nested pairs.
     */
    infix fun ExceptionHandler.and(other: ExceptionHandler): ExceptionHandler = CompositeAndExceptionHandler(
            (if (this is CompositeAndExceptionHandler) items else listOf(this)) +
                    (if (other is CompositeAndExceptionHandler) other.items else listOf(other))
    )

    infix fun ExceptionHandler.or(other: ExceptionHandler): ExceptionHandler = CompositeOrExceptionHandler(
            (if (this is CompositeOrExceptionHandler) items else listOf(this)) +
                    (if (other is CompositeOrExceptionHandler) other.items else listOf(other))
    )

    fun attemptLessThan(maxAttempts: Int) = object : ExceptionHandler {
        // Strict comparison: attemptLessThan(3) accepts attempt 2 and rejects 3.
        override fun handle(t: Throwable, attempt: Int) = attempt < maxAttempts
    }

    inline fun <reified T : Throwable> exception(noinline body: ((T, Int) -> Boolean) = { _, _ -> true }) =
            object : ExceptionHandler {
                // Reified T keeps the type check at runtime; body runs only when t is T and
                // accepts by default.
                override fun handle(t: Throwable, attempt: Int) = t is T && body(t, attempt)
            }
}
