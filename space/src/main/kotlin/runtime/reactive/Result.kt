package runtime.reactive

import kotlinx.coroutines.CancellationException

/**
 * The outcome of an operation: its value or its failure.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val error: Throwable) : Result<Nothing>()

    companion object {
        inline fun <T> wrap(action: () -> T): Result<T> =
            try {
                Success(action())
            } catch (e: CancellationException) {
                // Cancellation is rethrown, not wrapped, so cancelling the coroutine still stops
                // it.
                throw e
            } catch (t: Throwable) {
                Failure(t)
            }
    }
}
