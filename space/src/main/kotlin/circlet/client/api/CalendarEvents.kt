package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Api
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The calendar events of members and locations.
 */
interface CalendarEvents : Api {
    /**
     * Not batched, unlike the other two: the whole list comes in one call.
     */
    suspend fun customProfileEvents(profileId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): List<CalendarEventDeclaration>
    suspend fun locationCalendarEvents(batchInfo: BatchInfo, locationId: String, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<Ref<ARecord>>
    /**
     * Only events of the given kinds, returned as references and paged by batchInfo.
     */
    suspend fun profileCalendarEvents(batchInfo: BatchInfo, profileId: String, kinds: Array<CalendarEventKind>, startingAfter: KDateTime?, endingBefore: KDateTime?): Batch<CalendarEventRef>
}

