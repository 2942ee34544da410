package runtime

/**
 * A remote call that the server answered with a failure.
 */
open class RpcException(val failure: FailureInfo, cause: Throwable? = null) : Exception(null, cause) {
    override val message: String get() = failure.messageQuick()
}
