package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A role of the organization.
 */
@ApiSerializable
data class TD_Role(
    override val id: String,
    val title: String,
    val abbreviation: String?,
    val tombstone: Boolean,
    val _arena: String,
    val parent: Ref<TD_Role>? = null
) : ARecord {
    /**
     * A deleted role (tombstone) reads as archived; its parent, if any, is a reference.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
