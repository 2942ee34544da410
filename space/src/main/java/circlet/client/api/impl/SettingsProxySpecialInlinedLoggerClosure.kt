package circlet.client.api.impl

// Logger name supplier; always yields no name.
object SettingsProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger without an explicit name.
     */
    override fun invoke(): String? {
        return null
    }
}
