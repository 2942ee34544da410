package circlet.client.api.impl

// Supplies no explicit logger name.
object AuthenticationSessionsProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger name to the caller's default.
     */
    override fun invoke(): String? {
        return null
    }
}
