/*
 * Defines a strategy that maps a failure and its attempt count to Skip, Rethrow or Continue, with
 * factories building skip or rethrow strategies from exception classes.
 */
package runtime.async

import kotlin.reflect.KClass

interface ExceptionHandleStrategy {
    fun action(t: Throwable, completedAttempts: Int): Action

    companion object {
        val Continue: ExceptionHandleStrategy = SkipExceptionStrategy(emptyList())

        fun skip(vararg exceptions: KClass<*>): ExceptionHandleStrategy = SkipExceptionStrategy(exceptions.toList())

        fun rethrow(vararg exceptions: KClass<*>): ExceptionHandleStrategy = RethrowExceptionStrategy(exceptions.toList())
    }

    enum class Action { Skip, Rethrow, Continue }
}
