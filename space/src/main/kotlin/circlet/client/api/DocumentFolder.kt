package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A folder of documents.
 */
@ApiSerializable
data class DocumentFolder(
    override val id: String,
    val active: Boolean,
    val parent: Ref<DocumentFolder>?,
    val container: String?,
    val permissions: List<String>?,
    val usage: Int,
    val position: Int,
    val icon: String,
    val emptyResources: String?,
    val name: String,
    val created: KDateTime,
    val _creator: String?,
    val modified: KDateTime,
    val modifiedBy: String?,
    val revisionId: String?,
    val externalResources: List<String>,
    val inheritPermissions: Boolean?,
    val _containerInfo: DocumentContainerInfo,
    val grantedRights: List<String>?,
    val containerLinkId: String,
    val _arena: String,
    /** The name the folder's address uses; the id where the service gives none. */
    val alias: String = id,
    /** The document shown as the folder's description. */
    val cover: Ref<Document>? = null
) : ARecord {
    /**
     * Never reported archived; a folder with active false still counts as live here.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    /**
     * Always null: a folder never carries a temporary id.
     */
    override val temporaryId: String? get() = null
}
