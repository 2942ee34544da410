package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A document of the documents' service.
 */
@ApiSerializable
data class Document(
    override val id: String,
    val parent: String,
    val container: String?,
    val title: String,
    val body: String,
    val isIndex: Boolean,
    val position: Int?,
    val icon: String?,
    val fileName: String?,
    val revisionId: String?,
    val attachmentData: String?,
    val external: Boolean,
    val inheritPermissions: Boolean,
    val permissions: List<String>?,
    val generalAccessPermissions: List<String>?,
    val urlName: String?,
    val isHtml: Boolean?,
    val createdByApplication: Boolean?,
    val anonymousAccess: Boolean?,
    val created: KDateTime,
    val externalResources: List<String>,
    val props: String?,
    val tombstone: Boolean?,
    val folderRef: Ref<DocumentFolder>?,
    val _containerInfo: DocumentContainerInfo,
    val grantedRights: List<String>?,
    val containerLinkId: String,
    val _arena: String
) : ARecord {
    /**
     * Archived only when tombstone is true; a null tombstone counts as not archived, the same as
     * false.
     */
    override val archived: Boolean get() = tombstone == true
    override val arenaId: String get() = _arena
    /**
     * Always null: a document record never carries a temporary id.
     */
    override val temporaryId: String? get() = null
}
