/*
 * Provides shorthand for changing logger settings through LoggerConfig. The single-logger update
 * wraps one setting in a list and hands it to the list-based update; the per-level helpers call
 * that update once for each name, one suspending call per logger.
 */
package circlet.platform.api.logging

/**
 * Builds a new setting that keeps logger, level and enabledUntil and only sets the enabled flag to
 * true.
 */
fun LoggerSetting.enable(): LoggerSetting =
    LoggerSetting(logger, level, true, enabledUntil)

suspend fun LoggerConfig.update(logger: String, level: LoggingLevel, enabled: Boolean = true, disableAt: Long? = null) {
    update(listOf(LoggerSetting(logger, level, enabled, disableAt)))
}

/**
 * An empty array makes no calls; every setting produced here is enabled and has a null disableAt.
 */
suspend fun LoggerConfig.off(loggers: Array<String>) = loggers.forEach { update(it, LoggingLevel.OFF) }
suspend fun LoggerConfig.error(loggers: Array<String>) = loggers.forEach { update(it, LoggingLevel.ERROR) }
suspend fun LoggerConfig.warn(loggers: Array<String>) = loggers.forEach { update(it, LoggingLevel.WARN) }
suspend fun LoggerConfig.info(loggers: Array<String>) = loggers.forEach { update(it, LoggingLevel.INFO) }
suspend fun LoggerConfig.debug(loggers: Array<String>) = loggers.forEach { update(it, LoggingLevel.DEBUG) }
suspend fun LoggerConfig.trace(loggers: Array<String>) = loggers.forEach { update(it, LoggingLevel.TRACE) }
suspend fun LoggerConfig.all(loggers: Array<String>) = loggers.forEach { update(it, LoggingLevel.ALL) }
