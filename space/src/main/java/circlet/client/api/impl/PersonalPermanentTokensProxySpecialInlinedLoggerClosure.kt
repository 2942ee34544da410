package circlet.client.api.impl

// Supplies no explicit logger name.
object PersonalPermanentTokensProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Always returns null and holds no state, so every call gives the same result.
     */
    override fun invoke(): String? = null
}
