package circlet.common.calendar

import circlet.platform.api.Weekday

/**
 * How often an event repeats: every [interval] days, weeks, months or years.
 */
sealed class RecurrenceRuleFreq {
    /**
     * How many days, weeks, months or years lie between occurrences. The occurrence walks divide
     * by it, so it must not be 0.
     */
    abstract val interval: Int

    data class Daily(override val interval: Int) : RecurrenceRuleFreq()

    /**
     * On the given days of every [interval]-th week.
     */
    data class Weekly(val weekdays: List<Weekday>, override val interval: Int) : RecurrenceRuleFreq()

    /**
     * On the given day of the month.
     */
    data class MonthlyOnDate(val day: Int, override val interval: Int) : RecurrenceRuleFreq()

    /**
     * On the day of the month the event starts on.
     */
    data class MonthlyOnStartDate(override val interval: Int) : RecurrenceRuleFreq()

    /**
     * On the first [weekday] of the month's week [shift] (zero-based: 0 is the first such weekday of the month).
     */
    data class MonthlyOnFirstWeekday(val weekday: Weekday, val shift: Int, override val interval: Int) : RecurrenceRuleFreq()

    /**
     * On the last [weekday] of the month.
     */
    data class MonthlyOnLastWeekday(val weekday: Weekday, override val interval: Int) : RecurrenceRuleFreq()

    /**
     * Every interval years, on the month and day of the first occurrence.
     */
    data class Yearly(override val interval: Int) : RecurrenceRuleFreq()
}
