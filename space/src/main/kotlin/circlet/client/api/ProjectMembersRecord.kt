package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Project members, as the records of its arena hold it.
 */
@ApiSerializable
data class ProjectMembersRecord(
    override val id: String,
    val members: List<String>,
    val currentTeamMembers: List<String>,
    val fullTeamMembers: List<String>,
    val activeFullTeamMembers: List<String>,
    val _arena: String
) : ARecord {
    /**
     * Never archived, even with every member list empty; the four lists are stored apart, none
     * derived here.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
