package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Document with body, as the records of its arena hold it.
 */
@ApiSerializable
data class DocumentWithBody(
    override val id: String,
    val tombstone: Boolean,
    val document: TextDocument,
    val actualBody: String?,
    val _arena: String
) : ARecord {
    /**
     * Archived follows this record's tombstone, not the wrapped document's state.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
