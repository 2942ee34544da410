package circlet.client.api.impl

// Logger name supplier; yields no explicit name
object FeedbackServiceProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger name to the default chosen by the caller.
     */
    override fun invoke(): String? {
        return null
    }
}
