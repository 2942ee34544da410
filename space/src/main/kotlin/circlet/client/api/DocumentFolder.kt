package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A folder of documents.
 */
@ApiSerializable
data class DocumentFolder(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
