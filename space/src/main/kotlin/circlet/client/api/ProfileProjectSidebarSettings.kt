package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile project sidebar settings, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileProjectSidebarSettings(
    val _arena: String,
    override val id: String,
    val projectOrder: List<String>,
    val version: Int?,
    val tombstone: Boolean,
    val autoOpen: Boolean?
) : ARecord {
    /**
     * Archived only through tombstone; a null autoOpen or version leaves it live, and projectOrder
     * is not consulted.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
