package circlet.client.api.auth.twoFA

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile2 fa status, as the records of its arena hold it.
 */
@ApiSerializable
data class Profile2FAStatusRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
