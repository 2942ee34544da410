package runtime

/**
 * A sign-in failed; cause holds the underlying failure when there is one.
 */
class SignInException(message: String, cause: Throwable? = null) : Exception(message, cause)
