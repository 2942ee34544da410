package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A record of the HTTP API model's arena; the client reads none of its fields.
 */
@ApiSerializable
data class HA_Resource(
    override val id: String,
    val _arena: String,
    val path: HA_Path,
    val httpMethod: String,
    val dslCode: String,
    val dslTailCode: String?,
    val docs: List<String>
) : ARecord {
    override val archived: Boolean get() = false
    /**
     * As in HA_NestedResourcesRecord, the arena is read from _arena rather than fixed; never
     * archived, no temporary id.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
