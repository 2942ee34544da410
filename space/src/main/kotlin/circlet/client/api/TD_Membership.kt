package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's membership of a team, from when to when.
 */
@ApiSerializable
data class TD_Membership(
    override val id: String,
    val member: Ref<TD_MemberProfile>,
    val team: Ref<TD_Team>,
    val activeSince: KotlinXDateTime?,
    val activeTill: KotlinXDateTime?,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
