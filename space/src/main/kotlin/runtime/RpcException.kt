package runtime

/**
 * A remote call that the server answered with a failure (or a local check that fails as the server would);
 * [debugMessage] tells where it was raised.
 */
open class RpcException(val failure: FailureInfo, val debugMessage: String? = null, cause: Throwable? = null) : Exception(null, cause) {
    /**
     * Read from the failure each time; the null given to Exception is not shown.
     */
    override val message: String get() = failure.messageQuick()
}
