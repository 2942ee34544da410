package circlet.client.api.auth.invite

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Accepted invitation link counter, as the records of its arena hold it.
 */
@ApiSerializable
data class AcceptedInvitationLinkCounter(
    override val id: String,
    val count: Int,
    val _arena: String,
    val tombstone: Boolean,
    val state: String?
) : ARecord {
    /**
     * A tombstoned counter reads as archived.
     */
    override val archived: Boolean get() = tombstone
    /**
     * The arena is the stored field, not a fixed prefix.
     */
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
