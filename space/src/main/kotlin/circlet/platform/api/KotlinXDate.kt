package circlet.platform.api

import kotlinx.datetime.LocalDate
import kotlinx.datetime.Month

/**
 * The API's calendar date, on kotlinx-datetime's local date.
 */
interface KotlinXDate : Comparable<KotlinXDate> {
    val date: LocalDate

    /** The date as a client that cannot read ADate takes it: the ISO text, unless a wrapper gives another form. */
    val internalCompatible: Any

    /**
     * Orders by calendar date only, so dates that are equal compare as 0 whatever the
     * implementation.
     */
    override fun compareTo(other: KotlinXDate): Int = date.compareTo(other.date)

    companion object {
        /** A date from its ISO text ("2024-03-05"). */
        fun parse(text: String): KotlinXDate = KotlinXDateImpl(LocalDate.parse(text))
    }
}

/**
 * Equality and hashing come from the wrapped date alone.
 */
data class KotlinXDateImpl(override val date: LocalDate) : KotlinXDate {
    override val internalCompatible: Any get() = internal
    override fun toString(): String = internal
}

/**
 * LocalDate throws IllegalArgumentException for a day the month lacks, e.g. (2023, 2, 29) or month
 * 13.
 */
fun KotlinXDate(year: Int, month: Int, day: Int): KotlinXDate = KotlinXDateImpl(LocalDate(year, month, day))

fun aDate(year: Int, month: Int, day: Int): KotlinXDate = KotlinXDate(year, month, day)

/**
 * The date as the service's calls send it: its ISO text, which the parse functions read back.
 */
val KotlinXDate.internalCompat: String get() = internal

/**
 * The date's text for a call, as a function: the billing proxy reads it so.
 */
@JvmName("internalCompatText")
fun KotlinXDate.getInternalCompat(): String = internalCompat

val KotlinXDate.year: Int get() = date.year

/**
 * A Month enum, not a number; date.monthNumber gives 1 to 12.
 */
val KotlinXDate.month: Month get() = date.month

val KotlinXDate.dayOfMonth: Int get() = date.dayOfMonth
