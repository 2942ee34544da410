package circlet.app.presence.impl

// Supplies no explicit logger name.
object UserPresenceManagerImplSpecialInlinedLoggerClosure : () -> String? {
    /**
     * Null leaves the logger name unspecified.
     */
    override fun invoke(): String? = null
}
