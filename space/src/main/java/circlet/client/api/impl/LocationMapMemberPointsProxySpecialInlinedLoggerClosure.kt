package circlet.client.api.impl

// Name supplier for the file's logger; supplies no explicit name.
object LocationMapMemberPointsProxySpecialInlinedLoggerClosure : () -> String? {
    /**
     * Returning null leaves the logger name to its default rather than a fixed string.
     */
    override fun invoke(): String? = null
}
