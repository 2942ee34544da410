package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile sensitive data, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileSensitiveDataRecord(
    override val id: String,
    val personalEmail: String?,
    val sendGdprFeedback: Boolean?,
    val notificationsLastSeenAt: KDateTime?,
    val notificationsUnseen: Int?,
    val _arena: String
) : ExtRecord<TD_MemberProfile> {
    /**
     * Never archived; every sensitive field may be null, and nulls here never make the record
     * archived or temporary.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
