package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An exception that a client reports: its severity, message and logger, the screen and location it
 * happened at, when, its stack trace and class, and the client's version and whether it had loaded.
 */
@ApiSerializable
class ClientException(
    val severity: ClientExceptionSeverity,
    val message: String,
    val logger: String,
    val descriptor: String?,
    val location: String?,
    val timestamp: Long,
    val stacktrace: String?,
    val exceptionClass: String?,
    val appVersion: String,
    val appLoaded: Boolean
)
