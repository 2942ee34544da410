package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A project of the organization, with its [description] where it has one.
 */
@ApiSerializable
data class PR_Project(
    override val id: String,
    val key: ProjectKey,
    val name: String,
    val platformProject: Boolean,
    val projectIconStorageId: String?,
    val filePath: String?,
    val privacy: String?,
    val permissions: List<String>?,
    val tombstone: Boolean,
    val _arena: String,
    val description: String? = null
) : ARecord {
    /**
     * A tombstoned project counts as archived, unlike records here whose archived is always false.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
