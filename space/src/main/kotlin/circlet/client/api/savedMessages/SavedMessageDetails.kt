package circlet.client.api.savedMessages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a saved message, in the arena that extends the saved messages' one.
 */
@ApiSerializable
data class SavedMessageDetails(
    val _arena: String,
    override val id: String,
    val labels: List<String>,
    val tombstone: Boolean
) : ARecord {
    /**
     * Archived mirrors tombstone, and arenaId returns _arena. temporaryId is always null for these
     * details.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
