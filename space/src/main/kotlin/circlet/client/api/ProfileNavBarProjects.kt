package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile nav bar projects, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileNavBarProjects(
    val _arena: String,
    override val id: String,
    val navBarProjects: List<String>,
    val tombstone: Boolean,
    val version: Int?,
    /** The projects in the member's navigation bar, in their order. */
    val projects: List<Ref<PR_Project>> = emptyList()
) : ARecord {
    /**
     * Archived exactly when tombstone is set, and version is not consulted. Built without
     * projects, the list is empty, never null.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
