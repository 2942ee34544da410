package circlet.client.api.packages

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Project package repository, as the records of its arena hold it.
 */
@ApiSerializable
data class ProjectPackageRepository(
    override val id: String,
    val project: Ref<PR_Project>,
    val repositoryKey: String,
    val title: String?,
    val repository: Ref<PackageRepository>,
    val inheritedRepoKey: String?,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * Archived is the tombstone flag and the arena is _arena. temporaryId is always null, so these
     * records are never treated as temporary.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
