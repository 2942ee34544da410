/*
 * A suspendable no-argument check that always answers false.
 */
package circlet.common.calendar

internal class CalendarDailyEventsVmClosure9x1x1x1 : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        return false
    }
}
