package circlet.common.calendar

import circlet.platform.api.KotlinXDate

/**
 * When a repeating event stops: never, after a number of occurrences, or on a day (inclusive).
 */
sealed class RecurrenceRuleEnds {
    /**
     * Never holds no data, so equality goes by class: every Never equals every other Never.
     */
    class Never : RecurrenceRuleEnds() {
        override fun equals(other: Any?): Boolean = other is Never

        override fun hashCode(): Int = Never::class.hashCode()

        override fun toString(): String = "Never"
    }

    data class TotalCount(val count: Int) : RecurrenceRuleEnds()

    data class OnDate(val date: KotlinXDate) : RecurrenceRuleEnds()
}
