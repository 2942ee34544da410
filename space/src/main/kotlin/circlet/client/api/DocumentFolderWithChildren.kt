package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Document folder with children, as the records of its arena hold it.
 */
@ApiSerializable
data class DocumentFolderWithChildren(
    override val id: String,
    val tombstone: Boolean,
    override val folder: Ref<DocumentFolder>,
    override val documents: List<Ref<Document>>,
    val container: String,
    val containerInfo: InaccessibleContainerInfo,
    val parentFolder: List<String>,
    val childFolders: List<String>,
    val visibleToAll: Boolean?,
    val _arena: String
) : DocumentFolderWithChildrenBase {
    /**
     * A tombstoned record counts as archived, like DocumentFolderItems.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null

    /**
     * The prefix and the link id are joined with no separator, e.g. link id "abc" gives the prefix
     * followed directly by "abc".
     */
    companion object {
        /**
         * Folders of one container share an arena, named after the container's link id.
         */
        fun constructArenaId(containerLinkId: String): String = DocumentFolderWithChildrenArena.prefix + containerLinkId
    }
}
