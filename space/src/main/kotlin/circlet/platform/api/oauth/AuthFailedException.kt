package circlet.platform.api.oauth

/**
 * The service refused the client's credentials; [code] is the OAuth error code or HTTP status.
 */
class AuthFailedException(val code: String, message: String) : Exception(message)
