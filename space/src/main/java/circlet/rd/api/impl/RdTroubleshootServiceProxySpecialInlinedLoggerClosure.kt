package circlet.rd.api.impl

// Name supplier for the file's logger; yields no explicit name.
object RdTroubleshootServiceProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger name to the default.
     */
    override fun invoke(): String? = null
}
