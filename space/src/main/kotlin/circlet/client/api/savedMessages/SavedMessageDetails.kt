package circlet.client.api.savedMessages

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a saved message, in the arena that extends the saved messages' one.
 */
@ApiSerializable
data class SavedMessageDetails(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ExtRecord<SavedMessage> {
    override val temporaryId: String? get() = null
}
