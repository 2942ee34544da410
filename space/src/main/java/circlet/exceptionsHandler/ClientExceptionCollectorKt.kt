/*
 * File-private constants and a logger named ClientExceptionCollector, compiled into a JVM facade
 * class named ClientExceptionCollectorKt and reachable only from declarations in this file.
 */
@file:JvmName("ClientExceptionCollectorKt")

package circlet.exceptionsHandler

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private const val PUBLISH_THROTTLE_MS: Long = 10000

private const val EXCEPTION_BUFFER_SIZE: Int = 50

private const val MESSAGE_SIZE_LIMIT: Int = 1024

private const val STACKTRACE_LIMIT: Int = 100

private const val collectorLoggerName: String = "ClientExceptionCollector"

private val log: KLogger = KLoggers.logger("ClientExceptionCollector")
