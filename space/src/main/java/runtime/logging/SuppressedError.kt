/*
 * Describes a filter on logback events: each non-null property is one condition, and match accepts
 * an event only when all of them hold.
 */
package runtime.logging

import ch.qos.logback.classic.spi.ILoggingEvent
import runtime.orFalse

class SuppressedError(
    var loggerName: String? = null,
    var loggerMessage: String? = null,
    var loggerMessagePart: String? = null,
    var exceptionClass: String? = null,
    var exceptionMessage: String? = null
) {
    /**
     * With every property null, any event matches.
     */
    fun match(event: ILoggingEvent): Boolean {
        if (loggerName != null && event.loggerName != loggerName) return false
        if (loggerMessage != null && event.formattedMessage != loggerMessage) return false
        val messagePart = loggerMessagePart
        // A null formatted message fails this check instead of passing.
        if (messagePart != null && !event.formattedMessage?.contains(messagePart).orFalse()) return false
        // An event without a throwable fails whenever an exception filter is set.
        if (exceptionClass != null
            && event.throwableProxy?.className != exceptionClass
        ) return false
        if (exceptionMessage != null
            && event.throwableProxy?.message != exceptionMessage
        ) return false
        return true
    }
}
