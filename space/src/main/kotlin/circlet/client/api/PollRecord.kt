package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Poll, as the records of its arena hold it.
 */
@ApiSerializable
data class PollRecord(
    val _arena: String,
    override val id: String,
    val author: Ref<TD_MemberProfile>,
    val title: String,
    val multiple: Boolean,
    val totalVotes: Int,
    val approvingStyle: Boolean,
    val disapprovingStyle: Boolean,
    val anonymous: Boolean,
    val closed: Boolean,
    val deleted: Boolean,
    val progressColor: String?,
    val answers: List<String>,
    val customEmojiVersion: Int?
) : ARecord {
    /**
     * Reported as never archived even when closed or deleted; callers must check the closed and
     * deleted flags themselves.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
