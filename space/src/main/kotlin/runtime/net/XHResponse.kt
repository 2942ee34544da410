package runtime.net

/**
 * The answer to an HTTP request: any status, with the body as text.
 */
data class XHResponse(val statusCode: Int, val statusText: String, val text: String) {
    /**
     * Only 2xx counts; a redirect or an error status is still a response, not an exception.
     */
    val isSuccessful: Boolean get() = statusCode in 200..299
}
