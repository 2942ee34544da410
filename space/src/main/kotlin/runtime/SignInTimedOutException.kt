package runtime

/**
 * Not a SignInException subtype, so catching that does not catch this.
 */
class SignInTimedOutException(message: String = "Sign-in timed out") : Exception(message)
