package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member of a project team, as the records of its arena hold it.
 */
@ApiSerializable
class ProjectTeamMemberRecord(
    override val id: String,
    val _project: Ref<PR_Project>,
    val _member: Ref<TD_MemberProfile>,
    val _roles: String?,
    archived: KDateTime?,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * When the member left the project team, if they did; such a member is archived.
     */
    val archivedAt: KDateTime? = archived
    /**
     * Stored once at construction rather than recomputed like the getters: any non-null leaving
     * time archives the record, and tombstone plays no part.
     */
    override val archived: Boolean = archived != null
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
