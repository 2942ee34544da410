package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Document folder record, as the records of its arena hold it.
 */
@ApiSerializable
data class DocumentFolderRecord(
    override val id: String,
    val tombstone: Boolean,
    val parent: String,
    val container: String?,
    val permissions: List<String>,
    val usage: List<String>,
    val _creatorProfile: Ref<TD_MemberProfile>,
    val icon: String,
    val _createdTimestamp: KDateTime,
    val body: String?,
    val _updatedTimestamp: KDateTime,
    val name: String?,
    val modifiedBy: String?,
    val _arena: String
) : ARecord {
    /**
     * A tombstoned record counts as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null: this record never carries a temporary id.
     */
    override val temporaryId: String? get() = null
}
