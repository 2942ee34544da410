package circlet.client.api.packages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Package repository, as the records of its arena hold it.
 */
@ApiSerializable
data class PackageRepository(
    override val id: String,
    val type: PackageType,
    val key: String?,
    val title: String?,
    val passSecretLibraries: Boolean,
    val isPublic: Boolean,
    val info: String?,
    val mode: PackageRepositoryMode,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * Archived mirrors the tombstone flag, and the arena comes from _arena. temporaryId is always
     * null because these records are never temporary.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
