// Stand-in for the IDE platform's Kotlin logging helpers.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()

fun <T> Result<T>.getOrLogException(log: (Throwable) -> Unit): T? = onFailure(log).getOrNull()

/**
 * runCatching also logs and swallows cancellation, unlike the platform's version, which rethrows
 * it.
 */
inline fun <T> runAndLogException(logger: Logger, block: () -> T): T? = runCatching(block).getOrLogException(logger)

/** Runs [block] and logs what it throws; cancellation is passed on. */
@JvmName("runAndLogExceptionWith")
inline fun <T> Logger.runAndLogException(block: () -> T): T? =
  try {
    block()
  }
  catch (e: java.util.concurrent.CancellationException) {
    throw e
  }
  catch (e: Throwable) {
    this.error(e)
    null
  }

inline fun Logger.debug(e: Throwable? = null, lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage(), e)
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

/** Marks exceptions that steer control flow (cancellation and the like): they are not logged. */
interface ControlFlowException

/** The logger of the calling file (named after its class). */
@Suppress("NOTHING_TO_INLINE")
inline fun fileLogger(): Logger = Logger.getInstance(MethodHandlesLookup.callerClassName())

@PublishedApi
internal object MethodHandlesLookup {
  fun callerClassName(): String =
    StackWalker.getInstance().walk { frames -> frames.skip(1).findFirst().map { it.className }.orElse("fileLogger") }
}
