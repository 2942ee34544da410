package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A text document.
 */
@ApiSerializable
data class TextDocumentRecord(
    val _arena: String,
    override val id: String,
    val tombstone: Boolean,
    val type: DraftDocumentType,
    val message: String?,
    val file: String?
) : ARecord {
    /**
     * A deleted document (tombstone) reads as archived; the arena comes from _arena.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
