package libraries.priratia

import kotlinx.coroutines.CancellationException

/**
 * Runs [action]; a failure is logged as an error and swallowed.
 */
inline fun <T> KLogger.catch(message: () -> Any? = { null }, action: () -> T): T? =
    try {
        action()
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        error(t, message())
        null
    }

/**
 * Like catch, but the failure is logged as a warning.
 */
inline fun <T> KLogger.catchWarning(message: () -> Any? = { null }, action: () -> T): T? =
    try {
        action()
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        warn(t, message())
        null
    }

/**
 * Like [catch], but a cancellation is swallowed as well (logged at debug level).
 */
inline fun <T> KLogger.catchWithCancellationSuppress(action: () -> T): T? =
    try {
        action()
    } catch (e: CancellationException) {
        debug(e, "cancelled")
        null
    } catch (t: Throwable) {
        error(t)
        null
    }

/**
 * Logs an AssertionError at error level rather than throwing it; execution goes on.
 */
fun KLogger.assert(condition: Boolean, message: Any? = null) {
    if (!condition) error(AssertionError(message?.toString() ?: "Assertion failed"), message)
}

/**
 * The message is built only when the condition fails.
 */
inline fun KLogger.assert(condition: Boolean, message: () -> Any?) {
    if (!condition) assert(false, message())
}

inline fun <T> KLogger.traceDuration(name: String, action: () -> T): T {
    // With trace off, the action runs untimed.
    if (!isTraceEnabled) return action()
    val start = System.nanoTime()
    try {
        return action()
    } finally {
        // Logged in finally, so an action that throws is timed too. The result is whole
        // milliseconds: 2,500,000 ns shows as 2 ms.
        trace("$name took ${(System.nanoTime() - start) / 1_000_000} ms")
    }
}
