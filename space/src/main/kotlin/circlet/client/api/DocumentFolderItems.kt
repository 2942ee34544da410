package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Document folder items, as the records of its arena hold it.
 */
@ApiSerializable
data class DocumentFolderItems(
    override val id: String,
    val tombstone: Boolean,
    override val folder: Ref<DocumentFolder>,
    override val documents: List<Ref<Document>>,
    val subFolders: List<String>,
    val visibleToAll: Boolean?,
    val _arena: String
) : DocumentFolderWithChildrenBase {
    /**
     * Tombstoned items count as archived; unlike Document's, this tombstone cannot be null.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
