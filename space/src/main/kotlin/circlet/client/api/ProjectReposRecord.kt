package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Project repositories, as the records of its arena hold it.
 */
@ApiSerializable
data class ProjectReposRecord(
    override val id: String,
    val _arena: String,
    val repos: List<PR_RepositoryInfo>
) : ExtRecord<PR_Project> {
    /**
     * Never archived, even with no repos; arenaId is _arena and temporaryId always null.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
