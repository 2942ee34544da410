package circlet.common.calendar

import runtime.defaultTimeService
import java.util.concurrent.atomic.AtomicReference

/**
 * Queues an arena prefix for syncing and marks the start of the batch if none is pending yet.
 */
internal class CalendarDailyEventsVmClosure9x1x2(
    private val arenaPrefixesToSync: MutableSet<String?>,
    private val batchStartTime: AtomicReference<Long?>,
) : suspend (String?) -> Boolean {
    override suspend fun invoke(prefix: String?): Boolean {
        arenaPrefixesToSync.add(prefix)
        // Keeps an existing start time, so the batch start is the moment of the first queued item
        // after a reset. A later item does not move it.
        batchStartTime.set(batchStartTime.get() ?: defaultTimeService.now())
        return true
    }
}
