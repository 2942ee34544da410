package circlet.client.api.impl

// Logger name supplier; null lets the logger derive its own name.
object ExternalLinkPatternsServiceProxySpecialInlinedLoggerClosure: Function0<String?> {
    /**
     * Null leaves the logger name unset here.
     */
    override operator fun invoke(): String? = null
}
