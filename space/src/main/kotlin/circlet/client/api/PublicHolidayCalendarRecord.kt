package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Public holiday calendar, as the records of its arena hold it.
 */
@ApiSerializable
data class PublicHolidayCalendarRecord(
    override val id: String,
    val tombstone: Boolean,
    val code: String,
    val isoCode: String?,
    val isoCode3: String?,
    val familyCode: Int,
    val location: Ref<TD_Location>,
    val _arena: String
) : ARecord {
    /**
     * Archived exactly when tombstone is set; codes and location play no part, and a null isoCode
     * keeps it live.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
