package circlet.client.api.packages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Package repository, as the records of its arena hold it.
 */
@ApiSerializable
data class PackageRepository(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
