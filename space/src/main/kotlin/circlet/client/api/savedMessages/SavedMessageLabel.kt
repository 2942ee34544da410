package circlet.client.api.savedMessages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A label of saved messages.
 */
@ApiSerializable
data class SavedMessageLabel(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
