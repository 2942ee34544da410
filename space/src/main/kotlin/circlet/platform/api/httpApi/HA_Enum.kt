package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A record of the HTTP API model's arena; the client reads none of its fields.
 */
@ApiSerializable
data class HA_Enum(
    override val id: String,
    val attrs: String,
    val dsl: List<String>,
    val substitutedBy: String?,
    val `package`: String?
) : ARecord {
    /**
     * Enums of the model are never archived, always in HA_EnumArena, and without a temporary id.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = HA_EnumArena.prefix
    override val temporaryId: String? get() = null
}
