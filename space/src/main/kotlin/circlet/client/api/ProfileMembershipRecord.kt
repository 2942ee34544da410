package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile membership, as the records of its arena hold it, with the member's [memberships] in teams.
 */
@ApiSerializable
data class ProfileMembershipRecord(
    override val id: String,
    val history: List<String>,
    val typeHistory: List<String>?,
    val _arena: String,
    val memberships: List<TD_Membership> = emptyList()
) : ExtRecord<TD_MemberProfile> {
    /**
     * Never archived, even with an empty history; built without memberships, that list is empty
     * rather than null.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
