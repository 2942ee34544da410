package runtime.routing

/**
 * The cookie of the user action in progress, which the metrics events it causes carry; the client here starts no
 * such actions, so there is none.
 */
object ActionCookies {
    /**
     * Always null here, so events never carry an action cookie.
     */
    fun currentUid(): String? = null
}
