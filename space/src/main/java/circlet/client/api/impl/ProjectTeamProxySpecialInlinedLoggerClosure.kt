package circlet.client.api.impl

// Name supplier for the file's logger; yields no explicit name.
object ProjectTeamProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null means the logger receives no explicit name.
     */
    override fun invoke(): String? {
        return null
    }
}
