package circlet.client.api.packages

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Global package repository, as the records of its arena hold it.
 */
@ApiSerializable
data class GlobalPackageRepository(
    override val id: String,
    val key: String,
    val inheritedRepoKey: String?,
    val repository: Ref<PackageRepository>,
    val tombstone: Boolean,
    val _arena: String
) : ARecord {
    /**
     * Archived mirrors the tombstone flag. These records are never temporary, so temporaryId is
     * always null.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
