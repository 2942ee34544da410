/*
 * Maps each event's id-and-arena key to its participation status, pairing statuses and events by
 * position.
 */
package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord

internal class CalendarDailyEventsVmDoRefreshEventListClosure7(
    private val vm: CalendarDailyEventsVm,
    private val allEvents: List<ARecord>,
) : suspend () -> Map<IdAndArena, EventParticipationStatus> {
    override suspend fun invoke(): Map<IdAndArena, EventParticipationStatus> {
        // zip truncates to the shorter list; a duplicate key keeps its last status.
        return vm.getParticipationStatuses(allEvents).zip(allEvents).associate { (status, record) ->
            record.toIdAndArena() to status
        }
    }
}
