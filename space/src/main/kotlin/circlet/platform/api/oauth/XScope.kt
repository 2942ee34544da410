package circlet.platform.api.oauth

/**
 * The scope an access token is asked for.
 */
sealed class XScope {
    object All : XScope() {
        /**
         * "**" is the scope string sent for all scopes; Specific joins its scopes with spaces.
         */
        override fun serialize(): String = "**"
    }

    data class Specific(val scopes: List<String>) : XScope() {
        override fun serialize(): String = scopes.joinToString(" ")
    }

    abstract fun serialize(): String
}
