package circlet.client.api.savedMessages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A label of saved messages.
 */
@ApiSerializable
data class SavedMessageLabel(
    val title: String,
    val color: String,
    val _arena: String,
    override val id: String,
    val tombstone: Boolean
) : ARecord {
    /**
     * Archived mirrors tombstone and the arena is _arena. temporaryId is always null for labels.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
