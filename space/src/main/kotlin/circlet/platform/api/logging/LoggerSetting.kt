package circlet.platform.api.logging

/**
 * A logger's setting: its level, whether it is on, and until when (epoch milliseconds; null: until changed).
 */
data class LoggerSetting(val logger: String, val level: LoggingLevel, val enabled: Boolean, val enabledUntil: Long?)
