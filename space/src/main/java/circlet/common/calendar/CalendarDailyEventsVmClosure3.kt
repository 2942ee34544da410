/*
 * Resolves any string to no arena; invoke always returns null.
 */
package circlet.common.calendar

import circlet.platform.client.ClientArena

internal class CalendarDailyEventsVmClosure3 : suspend (String) -> ClientArena? {
    override suspend fun invoke(string: String): ClientArena? = null
}
