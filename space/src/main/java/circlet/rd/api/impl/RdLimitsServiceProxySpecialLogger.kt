package circlet.rd.api.impl

// Logger name supplier; provides no explicit name.
object RdLimitsServiceProxySpecialLogger : () -> String? {
    /**
     * Always null, so users of this supplier must handle no name.
     */
    override fun invoke(): String? {
        return null
    }
}
