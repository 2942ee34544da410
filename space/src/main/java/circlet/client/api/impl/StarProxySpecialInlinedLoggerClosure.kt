package circlet.client.api.impl

// Name supplier for the file's logger; supplies no name.
object StarProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger without an explicit name.
     */
    override fun invoke(): String? {
        return null
    }
}
