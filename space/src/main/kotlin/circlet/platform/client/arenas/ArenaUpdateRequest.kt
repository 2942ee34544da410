package circlet.platform.client.circlet.platform.client.arenas

/**
 * What the client asked the server for an arena: to connect to it, or its changes.
 */
sealed class ArenaUpdateRequest {
    /**
     * The version the client has when it asks; toString prints it, and so does failureMessage.
     */
    abstract val currentEtag: String
    abstract val loadFully: Boolean

    /**
     * [changeState] sets the arena's next [ClientArenaState] once the server's version is known.
     */
    class Connect(
        override val currentEtag: String,
        override val loadFully: Boolean,
        val changeState: (ClientArenaState) -> Unit
    ) : ArenaUpdateRequest() {
        /**
         * Leaves out changeState, so the text stays readable in logs and in failureMessage.
         */
        override fun toString(): String = "Connect(etag=$currentEtag, loadFully=$loadFully)"
    }

    class Update(override val currentEtag: String, override val loadFully: Boolean) : ArenaUpdateRequest() {
        override fun toString(): String = "Update(etag=$currentEtag, loadFully=$loadFully)"
    }

    val failureMessage: String get() = "failed to apply $this"

    /**
     * There are only two subclasses, so anything that is not a Connect is an Update.
     */
    val metricValue: String get() = if (this is Connect) "connect" else "update"
}
