package libraries.priratia

import org.slf4j.Logger

/**
 * The runtime's logger: the message lambdas are only evaluated when the level is enabled.
 */
class KLogger(val logger: Logger) {
    /**
     * The inline overloads check these before calling a message lambda, so a disabled level builds
     * no message.
     */
    val isTraceEnabled: Boolean get() = logger.isTraceEnabled
    val isDebugEnabled: Boolean get() = logger.isDebugEnabled
    val isInfoEnabled: Boolean get() = logger.isInfoEnabled
    val isWarnEnabled: Boolean get() = logger.isWarnEnabled
    val isErrorEnabled: Boolean get() = logger.isErrorEnabled

    /**
     * Any?.toString() turns a null message into the text "null".
     */
    fun trace(message: Any?) = logger.trace(message.toString())
    /**
     * Without a message, the throwable's own message is logged. With neither, the logged message
     * is null.
     */
    fun trace(t: Throwable?, message: Any? = null) = logger.trace(message?.toString() ?: t?.message, t)
    /**
     * Inline, so the lambda allocates nothing and may return from the caller.
     */
    inline fun trace(message: () -> Any?) { if (isTraceEnabled) trace(message()) }
    inline fun trace(t: Throwable?, message: () -> Any?) { if (isTraceEnabled) trace(t, message()) }

    fun debug(message: Any?) = logger.debug(message.toString())
    fun debug(t: Throwable?, message: Any? = null) = logger.debug(message?.toString() ?: t?.message, t)
    inline fun debug(message: () -> Any?) { if (isDebugEnabled) debug(message()) }
    inline fun debug(t: Throwable?, message: () -> Any?) { if (isDebugEnabled) debug(t, message()) }

    fun info(message: Any?) = logger.info(message.toString())
    fun info(t: Throwable?, message: Any? = null) = logger.info(message?.toString() ?: t?.message, t)
    inline fun info(message: () -> Any?) { if (isInfoEnabled) info(message()) }
    inline fun info(t: Throwable?, message: () -> Any?) { if (isInfoEnabled) info(t, message()) }

    fun warn(message: Any?) = logger.warn(message.toString())
    fun warn(t: Throwable?, message: Any? = null) = logger.warn(message?.toString() ?: t?.message, t)
    inline fun warn(message: () -> Any?) { if (isWarnEnabled) warn(message()) }
    inline fun warn(t: Throwable?, message: () -> Any?) { if (isWarnEnabled) warn(t, message()) }

    fun error(message: Any?) = logger.error(message.toString())
    fun error(t: Throwable?, message: Any? = null) = logger.error(message?.toString() ?: t?.message, t)
    inline fun error(message: () -> Any?) { if (isErrorEnabled) error(message()) }
    inline fun error(t: Throwable?, message: () -> Any?) { if (isErrorEnabled) error(t, message()) }
}
