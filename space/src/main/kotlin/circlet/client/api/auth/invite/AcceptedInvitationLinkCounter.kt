package circlet.client.api.auth.invite

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Accepted invitation link counter, as the records of its arena hold it.
 */
@ApiSerializable
data class AcceptedInvitationLinkCounter(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
