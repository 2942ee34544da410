package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Team memberships, as the records of its arena hold it.
 */
@ApiSerializable
data class TeamMembershipsRecord(
    override val id: String,
    val memberships: List<String>,
    val _arena: String
) : ExtRecord<TD_Team> {
    /**
     * Attached to a TD_Team as an extension record; never archived itself, whatever the team's
     * state.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
