/*
 * Decides whether a call is retried with backoff on ServiceUnavailableException, using a
 * ServiceBackoffSettings element in the coroutine context.
 */
package runtime.utils

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import runtime.orTrue
import runtime.async.ExceptionHandler
import runtime.async.backoff

private const val BadGateway = 502

private const val ServiceUnavailable = 503

private const val GatewayTimeout = 504


/**
 * With no settings element, orTrue enables backoff; the handler returns true only for
 * ServiceUnavailableException.
 */
suspend fun <T> serviceBackoff(call: suspend () -> T): T =
    coroutineContext[ServiceBackoffSettings]?.enabled.orTrue().let { enabled ->
        if (enabled) backoff(exceptionHandler = ExceptionHandler { e, _ ->
            e is ServiceUnavailableException
        }, body = call) else call()
    }

fun Short.isServiceUnavailableCode(): Boolean = toInt().isServiceUnavailableCode()

/**
 * Codes 502, 503 and 504 count as service-unavailable; the Short overload widens to Int first.
 */
fun Int.isServiceUnavailableCode(): Boolean =
    this == BadGateway || this == ServiceUnavailable || this == GatewayTimeout

suspend fun <T> withoutServiceBackoff(call: suspend () -> T): T =
    withOptionalServiceBackoff(false, call)

/**
 * Nested serviceBackoff calls inside call read this added settings element.
 */
suspend fun <T> withOptionalServiceBackoff(backoffEnabled: Boolean, call: suspend () -> T): T =
    withContext(coroutineContext + ServiceBackoffSettings(backoffEnabled)) {
        call()
    }
