/*
 * Returns no working days for any date range; start and end dates are ignored.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate

internal class CalendarDailyEventsVmClosure5 : suspend (KotlinXDate, KotlinXDate) -> List<CalendarWorkingDays> {
    override suspend fun invoke(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
    ): List<CalendarWorkingDays> = emptyList()
}
