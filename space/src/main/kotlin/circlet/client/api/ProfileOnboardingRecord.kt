package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Profile onboarding, as the records of its arena hold it.
 */
@ApiSerializable
data class ProfileOnboardingRecord(
    override val id: String,
    val invited: Boolean,
    val projects: List<String>?,
    val topics: List<String>?,
    val setupFinished: Boolean?,
    val _arena: String
) : ARecord {
    /**
     * Never archived, whether or not setup finished or the member was invited; arenaId mirrors
     * _arena.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
