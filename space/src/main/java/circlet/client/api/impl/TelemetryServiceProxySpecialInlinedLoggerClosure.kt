package circlet.client.api.impl

// Name supplier for the file-level logger; provides no explicit name.
object TelemetryServiceProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Null means the logger gets no explicit name from this supplier.
     */
    override fun invoke(): String? = null
}
