package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's membership of a team, from when to when.
 */
@ApiSerializable
class TD_Membership(
    override val id: String,
    val _member: Ref<TD_MemberProfile>,
    val _team: Ref<TD_Team>,
    val _role: Ref<TD_Role>,
    val blocked: Boolean,
    val metadata: String?,
    val ssoGroup: String?,
    val extMember: Boolean?,
    val teamOwner: Boolean?,
    archived: Boolean?,
    val integration: Boolean,
    val _fake: Boolean,
    val started: KDateTime?,
    val hidden: Boolean?,
    val relation: String?,
    val _arena: String,
    val activeSince: KotlinXDateTime? = null,
    val activeTill: KotlinXDateTime? = null
) : ARecord {
    /**
     * Whether the membership is archived, when known; an unknown state counts as not archived.
     */
    val archivedState: Boolean? = archived
    /**
     * Null (unknown) and false both give false here, so read archivedState to tell them apart:
     * archived = null gives archivedState null and archived false.
     */
    override val archived: Boolean = archived == true

    /** The team of the membership. */
    val team: Ref<TD_Team> get() = _team

    /** The member's role in the team. */
    val role: Ref<TD_Role> get() = _role
    /**
     * The arena is taken as serialized; memberships never have a temporary id.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
