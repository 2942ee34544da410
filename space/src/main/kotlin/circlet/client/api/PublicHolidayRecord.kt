package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Public holiday, as the records of its arena hold it.
 */
@ApiSerializable
data class PublicHolidayRecord(
    override val id: String,
    val tombstone: Boolean,
    val calendar: Ref<PublicHolidayCalendarRecord>,
    val name: String,
    val date: KotlinXDate,
    val important: Boolean,
    val workDay: Boolean,
    val _arena: String
) : ARecord {
    /**
     * Archived only through tombstone; a past date, or a holiday that is a work day, still counts
     * as live.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
