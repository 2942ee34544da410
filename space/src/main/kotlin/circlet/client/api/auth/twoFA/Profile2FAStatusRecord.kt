package circlet.client.api.auth.twoFA

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile2 fa status, as the records of its arena hold it.
 */
@ApiSerializable
data class Profile2FAStatusRecord(
    override val id: String,
    val status: TwoFactorAuthenticationStatus,
    val _arena: String
) : ARecord {
    /**
     * Always false: the record has no tombstone. Its arena comes from the stored field.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
