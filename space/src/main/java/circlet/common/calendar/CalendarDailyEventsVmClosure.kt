/*
 * Maps each calendar record to GOING, so the result always has one status per input record, in
 * order.
 */
package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord

internal class CalendarDailyEventsVmClosure : suspend (List<ARecord>) -> List<EventParticipationStatus> {
    override suspend fun invoke(records: List<ARecord>): List<EventParticipationStatus> {
        return records.map { EventParticipationStatus.GOING }
    }
}
