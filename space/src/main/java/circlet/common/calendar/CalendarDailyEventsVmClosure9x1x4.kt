/*
 * A suspendable check taking Unit that always answers false.
 */
package circlet.common.calendar

internal class CalendarDailyEventsVmClosure9x1x4 : suspend (Unit) -> Boolean {
    override suspend fun invoke(unit: Unit): Boolean {
        return false
    }
}
