package runtime

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logs the failures of coroutines that nobody awaits.
 */
object CoroutineExceptionLogger {
    /**
     * Only logs the failure and does not rethrow it.
     */
    fun create(): CoroutineExceptionHandler = CoroutineExceptionHandler { context, throwable ->
        DefaultLogContainer.log.error(throwable) { "Unhandled exception in $context" }
    }
}
