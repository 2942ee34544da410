package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * An identifier of the HTTP API model's arena: a value that stands for one of a list of options ([dsl]),
 * e.g. the permissions' identifier.
 */
@ApiSerializable
data class HA_Identifier(
    override val id: String,
    val attrs: String,
    val dsl: List<HA_IdentifierOption>,
    val substitutedBy: String?,
    val `package`: String?
) : ARecord {
    /**
     * Like the other model records: never archived, always in HA_IdentifierArena, and never with a
     * temporary id.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = HA_IdentifierArena.prefix
    override val temporaryId: String? get() = null
}
