package runtime.net

/**
 * An HTTP request that got no answer.
 */
class XHRException(message: String?, cause: Throwable? = null) : Exception(message, cause)
