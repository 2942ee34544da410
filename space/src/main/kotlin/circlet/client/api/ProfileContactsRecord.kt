package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile contacts, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileContactsRecord(
    override val id: String,
    val socialNetworks: Array<String>,
    val accounts: Array<String>,
    val websites: Array<String>,
    val xapplicationInstances: Array<String>,
    val _arena: String,
    /** The member's email addresses (none in a tombstone). */
    val emails: List<TD_ProfileEmail> = emptyList()
) : ExtRecord<TD_MemberProfile> {
    /**
     * Extends the member profile's record and is never archived; its arrays have no defaults,
     * while emails defaults to empty when absent.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
