package circlet.platform.client

/**
 * What the developer tools show of an arena.
 */
data class ArenaDebugInfo(
    val arenaId: String,
    val size: Int,
    val trace: String?,
    val loadedFully: Boolean,
    val sampleRecord: String,
    val subscriptionsCount: Int,
    val status: ArenaStatus
) {
    /**
     * The states the developer tools can report for an arena.
     */
    enum class ArenaStatus { DISCONNECTED, FAILED_TO_CONNECT, LIVE, SUSPENDED, TOMBSTONE }
}
