// Stand-in for the rd framework's Logger: leveled logging, handed on to java.util.logging.
package com.jetbrains.rd.util

import kotlin.reflect.KClass

enum class LogLevel(internal val julLevel: java.util.logging.Level) {
  Trace(java.util.logging.Level.FINEST),
  Debug(java.util.logging.Level.FINE),
  Info(java.util.logging.Level.INFO),
  Warn(java.util.logging.Level.WARNING),
  Error(java.util.logging.Level.SEVERE),
  Fatal(java.util.logging.Level.SEVERE)
}

interface Logger {
  fun log(level: LogLevel, message: Any?, throwable: Throwable?)
  fun isEnabled(level: LogLevel): Boolean
}

private class JulLogger(category: String) : Logger {
  private val jul = java.util.logging.Logger.getLogger(category)

  override fun log(level: LogLevel, message: Any?, throwable: Throwable?) {
    if (isEnabled(level)) jul.log(level.julLevel, message?.toString(), throwable)
  }

  override fun isEnabled(level: LogLevel): Boolean = jul.isLoggable(level.julLevel)
}

fun getLogger(category: String): Logger = JulLogger(category)

fun getLogger(clazz: KClass<*>): Logger = getLogger(clazz.qualifiedName ?: clazz.java.name)

inline fun <reified T> getLogger(): Logger = getLogger(T::class)

inline fun Logger.trace(message: () -> Any?) {
  if (isEnabled(LogLevel.Trace)) log(LogLevel.Trace, message(), null)
}

inline fun Logger.debug(message: () -> Any?) {
  if (isEnabled(LogLevel.Debug)) log(LogLevel.Debug, message(), null)
}

inline fun Logger.warn(message: () -> Any?) {
  if (isEnabled(LogLevel.Warn)) log(LogLevel.Warn, message(), null)
}
