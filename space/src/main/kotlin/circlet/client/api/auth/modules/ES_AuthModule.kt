package circlet.client.api.auth.modules

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Auth module, as the records of its arena hold it.
 */
@ApiSerializable
data class ES_AuthModule(
    override val id: String,
    val name: String,
    val enableCondition: String,
    val sortOrder: Int,
    val deleted: Boolean,
    val dependencyId: String?,
    val settings: ES_AuthModuleSettings
) : ARecord {
    /**
     * Always false, even for a deleted module; deletion is kept in deleted, not as archiving.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = AuthModuleArena.prefix
    override val temporaryId: String? get() = null
}
