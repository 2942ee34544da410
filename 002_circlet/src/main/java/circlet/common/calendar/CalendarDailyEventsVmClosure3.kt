package circlet.common.calendar

internal class CalendarDailyEventsVmClosure3 : suspend (String) -> String? {
    /**
     * Always returns null, whatever string is passed in.
     */
    override suspend fun invoke(string: String): String? = null
}
