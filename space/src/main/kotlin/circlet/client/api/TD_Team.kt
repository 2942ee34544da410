package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A team of the organization.
 */
@ApiSerializable
data class TD_Team(
    override val id: String,
    val name: String,
    val parent: Ref<TD_Team>?,
    override val archived: Boolean = false,
    override val arenaId: String = TeamArena.prefix
) : ARecord {
    override val temporaryId: String? get() = null
}
