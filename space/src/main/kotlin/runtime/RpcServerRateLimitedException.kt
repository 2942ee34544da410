package runtime

/**
 * The server refused a call because the client made too many.
 */
class RpcServerRateLimitedException(message: String) : RetryableRpcException(message)
