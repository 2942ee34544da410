/*
 * Serializable log entry carrying a severity level, message text and an optional stack trace.
 */
package com.intellij.clouds.docker.devcontainers.cli.logging

import kotlinx.serialization.Serializable

@Serializable
data class LogRecord(
  val level: Level,
  val message: String,
  val stackTrace: String?,
) {
  enum class Level {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE,
  }
}
