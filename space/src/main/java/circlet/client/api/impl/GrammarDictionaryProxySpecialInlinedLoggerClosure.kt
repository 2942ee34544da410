package circlet.client.api.impl

// Logger name supplier; yields no explicit name
object GrammarDictionaryProxySpecialInlinedLoggerClosure : Function0<String?> {
    /**
     * Returning null supplies no explicit logger name.
     */
    override fun invoke(): String? = null
}
