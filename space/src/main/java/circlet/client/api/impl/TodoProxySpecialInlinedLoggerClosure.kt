package circlet.client.api.impl

// Message supplier of the file's logger; it supplies no message.
object TodoProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Always returns null, so the logger gets no message text from here.
     */
    override fun invoke(): String? = null
}
