package circlet.rd.api.impl

// Name supplier for the file-level logger; always yields no explicit name.
object RdLogsServiceProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Null means the logger gets no explicit name.
     */
    override fun invoke(): String? {
        return null
    }
}
