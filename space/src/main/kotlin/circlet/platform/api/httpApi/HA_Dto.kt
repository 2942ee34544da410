package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A type of the HTTP API model.
 */
@ApiSerializable
data class HA_Dto(
    override val id: String,
    val fingerprint: String,
    val dsl: List<String>,
    val role: HierarchyRole,
    val roleInProject: HierarchyRole2,
    val code: String?,
    val docs: List<String>,
    val fields: List<String>,
    val kind: String?,
    val supertype: String?,
    val substitutedBy: String?,
    val initializeProfiles: Boolean,
    val categories: List<String>?,
    val readNeeds: Boolean?,
    val `package`: String?
) : ARecord {
    /**
     * Model DTOs are never archived, always live in the ha-dto arena of HA_DtoArena, and never
     * carry a temporary id.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = HA_DtoArena.prefix
    override val temporaryId: String? get() = null
}
