package circlet.client.api.auth.invite

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Invitation link, as the records of its arena hold it.
 */
@ApiSerializable
class InvitationLinkRecord(
    id: InvitationLink,
    val _arena: String
) : ARecord {
    /**
     * The invitation link the record stands for; the record goes by its id.
     */
    val link: InvitationLink = id
    /**
     * The record's id is the wrapped link's id.
     */
    override val id: String = id.id
    /**
     * Always false; the record has no tombstone.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
