package runtime.utils

/**
 * The service answered that it is unavailable for now (see [isServiceUnavailableCode]); the call may be retried.
 */
class ServiceUnavailableException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
