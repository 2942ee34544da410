package circlet.client.api.impl

// Name supplier for the file-level logger; provides no explicit name.
object TeamsProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger unnamed rather than setting a custom name.
     */
    override fun invoke(): String? = null
}
