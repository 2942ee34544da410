package circlet.client.api.savedMessages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A saved message, as the records of its arena hold it.
 */
@ApiSerializable
data class SavedMessage(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
