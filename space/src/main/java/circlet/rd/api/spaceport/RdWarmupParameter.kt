/*
 * Describes a stored warmup parameter record owned by a project, with its key, description, last
 * update time and updater, the dev configurations that use it, and optional read restrictions.
 * Unless given, its arena id is built by id() from RdWarmupParameterArena and the project's id.
 */
package circlet.rd.api.spaceport

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdWarmupParameter(
    override val id: String,
    val project: Ref<PR_Project>,
    val key: String,
    val description: String?,
    val updated: KotlinXDateTime,
    val updatedBy: Ref<TD_MemberProfile>?,
    val usedBy: List<Ref<RdDevConfiguration>>,
    val readRestrictions: List<AccessRestrictionOut>?,
    override val archived: Boolean,
    override val arenaId: String = id(RdWarmupParameterArena, project.id),
) : ARecord {
    /**
     * Typed Nothing?, so null is the only value this can hold.
     */
    override val temporaryId: Nothing? = null
}
