package circlet.rd.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * The health of a dev environment, as last checked; kept in its workspace's health arena.
 */
@ApiSerializable
data class RdHealth(
    override val id: String,
    val state: RdHealthState,
    val checked: KDateTime,
    val message: String?,
    val workspaceId: String
) : ARecord {
    /**
     * Health records are never archived or temporary; every health of one workspace shares the
     * arena named by the health arena prefix plus workspaceId.
     */
    override val archived: Boolean get() = false
    override val temporaryId: String? get() = null
    override val arenaId: String get() = RdWsHealthArena.prefix + workspaceId
}
