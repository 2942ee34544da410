package circlet.common.calendar

import runtime.defaultTimeService
import java.util.concurrent.atomic.AtomicReference

/**
 * Queues a record id for syncing and marks the start of the batch if none is pending yet.
 */
internal class CalendarDailyEventsVmClosure9x1x3(
    private val recordIdsToSync: MutableSet<IdAndArena>,
    private val batchStartTime: AtomicReference<Long?>,
) : suspend (IdAndArena) -> Boolean {
    override suspend fun invoke(id: IdAndArena): Boolean {
        recordIdsToSync.add(id)
        // Keeps an existing start time, so the batch start is the moment of the first queued item
        // after a reset. Adding a duplicate id still returns true.
        batchStartTime.set(batchStartTime.get() ?: defaultTimeService.now())
        return true
    }
}
