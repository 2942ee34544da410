package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Project team, as the records of its arena hold it.
 */
@ApiSerializable
data class ProjectTeamRecord(
    override val id: String,
    val type: ProjectTeamType,
    val _projectKey: String?,
    val adapterKey: String?,
    val TeamById: String?,
    val _arena: String
) : ARecord {
    /**
     * Never archived, whatever type or keys hold; a null _projectKey does not archive it.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
