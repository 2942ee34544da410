package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A project of the organization.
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
    override val archived: Boolean = false,
    override val arenaId: String = ProjectArena.prefix
) : ARecord {
    override val temporaryId: String? get() = null
}
