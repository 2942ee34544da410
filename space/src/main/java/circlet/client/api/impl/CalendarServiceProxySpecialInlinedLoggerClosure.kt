package circlet.client.api.impl

// Name supplier for the file's logger; supplies none.
object CalendarServiceProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger without a supplied name.
     */
    override fun invoke(): String? {
        return null
    }
}
