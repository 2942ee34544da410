package runtime

/**
 * A remote call that failed for a passing reason (no connection, timeout): it may be made again.
 */
open class RetryableRpcException(message: String, cause: Throwable? = null) : Exception(message, cause)
