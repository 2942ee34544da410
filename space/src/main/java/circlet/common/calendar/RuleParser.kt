/*
 * Converts between RecurrenceRule values and iCalendar RRULE text. print writes one FREQ block per
 * RecurrenceRuleFreq variant, then an optional COUNT or UNTIL part. parseRecurrenceRule splits the
 * text into key=value statements and picks a frequency, filling a missing weekday from the start
 * time in the given time zone. It then chooses the end condition. The remaining functions parse
 * BYDAY and UNTIL values. Malformed values fall back to defaults or are dropped; only a null
 * value, a missing RRULE: prefix or an unknown FREQ makes parsing return null.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Weekday
import circlet.platform.api.aDate
import circlet.platform.api.internal
import circlet.platform.api.getWeekday
import circlet.platform.api.iCalToWeekday
import circlet.platform.api.toDate
import circlet.platform.api.weekdayToICal
import circlet.platform.api.withZone

fun RecurrenceRule.print(): String {
    val sb = StringBuilder()

    sb.append("RRULE:")

    // Every branch writes INTERVAL. MonthlyOnStartDate and Yearly write no BY part, so their
    // anchor day comes only from the event start.
    when (freq) {
        is RecurrenceRuleFreq.Daily -> {
            sb.append("FREQ=DAILY")
            sb.append(";INTERVAL=${freq.interval}")
        }

        is RecurrenceRuleFreq.Weekly -> {
            sb.append("FREQ=WEEKLY")
            sb.append(";BYDAY=${freq.weekdays.joinToString(",") { weekdayToICal(it) }}")
            sb.append(";INTERVAL=${freq.interval}")
        }

        is RecurrenceRuleFreq.MonthlyOnDate -> {
            sb.append("FREQ=MONTHLY")
            sb.append(";BYMONTHDAY=${freq.day}")
            sb.append(";INTERVAL=${freq.interval}")
        }

        is RecurrenceRuleFreq.MonthlyOnStartDate -> {
            sb.append("FREQ=MONTHLY")
            sb.append(";INTERVAL=${freq.interval}")
        }

        is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
            sb.append("FREQ=MONTHLY")
            // shift is zero-based and printed one-based, so shift 1 with Monday gives BYDAY=2MO.
            // The parser subtracts 1 again when reading it back.
            sb.append(";BYDAY=${freq.shift + 1}${weekdayToICal(freq.weekday)}")
            sb.append(";INTERVAL=${freq.interval}")
        }

        is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
            sb.append("FREQ=MONTHLY")
            sb.append(";BYDAY=-1${weekdayToICal(freq.weekday)}")
            sb.append(";INTERVAL=${freq.interval}")
        }

        is RecurrenceRuleFreq.Yearly -> {
            sb.append("FREQ=YEARLY")
            sb.append(";INTERVAL=${freq.interval}")
        }
    }

    // Never adds nothing, which the parser reads back as Never because neither COUNT nor UNTIL is
    // present.
    when (ends) {
        is RecurrenceRuleEnds.Never -> {
        }
        is RecurrenceRuleEnds.TotalCount -> {
            sb.append(";COUNT=${ends.count}")
        }
        is RecurrenceRuleEnds.OnDate -> {
            // The date text has its dashes removed and an end-of-day UTC time appended. parseUntil
            // reads only the first eight digits back.
            sb.append(";UNTIL=${ends.date.internal.replace("-", "")}T235959Z")
        }
    }

    return sb.toString()
}

fun parseRecurrenceRule(value: String?, startTime: KotlinXDateTime, timezone: ATimeZone): RecurrenceRule? {
    if (value == null) return null

    if (!value.startsWith("RRULE:")) return null

    // Pieces without '=' are skipped. If a key repeats, toMap keeps its last value.
    val statements = value.removePrefix("RRULE:").split(';').mapNotNull {
        val kv = it.split('=')
        if (kv.size < 2) null else kv[0] to kv[1]
    }.toMap()

    val freqText = statements["FREQ"]
    val intervalText = statements["INTERVAL"]

    // A missing, non-numeric, zero or negative INTERVAL becomes 1.
    val interval = intervalText?.toIntOrNull()?.takeIf { it > 0 } ?: 1

    // A rule with no FREQ is treated as DAILY.
    val freq = when (freqText ?: "DAILY") {
        "DAILY" -> {
            RecurrenceRuleFreq.Daily(interval)
        }
        "WEEKLY" -> {
            val wds = statements["BYDAY"]?.let { parseByDay(it) }
            // With no BYDAY, or none that parseByDay recognises, the rule repeats on the start
            // date's weekday as seen in the given time zone.
            if (wds.isNullOrEmpty()) {
                val date = toDate(withZone(startTime, timezone))
                val w = getWeekday(date)
                RecurrenceRuleFreq.Weekly(listOf(w), interval)
            }
            else {
                RecurrenceRuleFreq.Weekly(wds, interval)
            }
        }
        "MONTHLY" -> {
            // singleOrNull keeps BYDAY only when it has exactly one valid entry. For example,
            // "1MO,2TU" gives null, and the rule falls through to BYMONTHDAY or the start date.
            val byDay = statements["BYDAY"]?.let { parseByDay2(it).singleOrNull() }
            val byMonthDay = statements["BYMONTHDAY"]?.toIntOrNull()
            when {
                byDay != null -> {
                    if (byDay.second == -1) {
                        RecurrenceRuleFreq.MonthlyOnLastWeekday(byDay.first, interval)
                    }
                    else {
                        RecurrenceRuleFreq.MonthlyOnFirstWeekday(byDay.first, byDay.second - 1, interval)
                    }
                }
                byMonthDay != null -> {
                    RecurrenceRuleFreq.MonthlyOnDate(byMonthDay, interval)
                }
                else -> {
                    RecurrenceRuleFreq.MonthlyOnStartDate(interval)
                }
            }
        }
        "YEARLY" -> {
            RecurrenceRuleFreq.Yearly(interval)
        }
        else -> {
            null
        }
    }

    freq ?: return null

    val untilStr = statements["UNTIL"]
    val countStr = statements["COUNT"]

    val until = untilStr?.let { parseUntil(it) }
    val count = countStr?.toIntOrNull()

    // COUNT takes precedence when both COUNT and UNTIL are present.
    val ends = when {
        count != null -> RecurrenceRuleEnds.TotalCount(count)
        until != null -> RecurrenceRuleEnds.OnDate(until)
        else -> RecurrenceRuleEnds.Never()
    }

    return RecurrenceRule(freq, ends)
}

fun parseByDay2(text: String): List<Pair<Weekday, Int>> {
    // Entries of any other length, or with an unknown weekday code, are dropped.
    return text.split(',').mapNotNull {
        // four characters ("-1MO") mean the last weekday, three ("2MO") the n-th one
        when (it.length) {
            4 -> {
                val w = iCalToWeekday(it.substring(2))
                if (w != null) w to -1 else null
            }
            // One digit only, so positions 1 to 9; "2MO" yields Monday paired with 2.
            3 -> {
                val w = iCalToWeekday(it.substring(1))
                val cnt = it.substring(0, 1).toIntOrNull()
                if (w != null && cnt != null) w to cnt else null
            }
            else -> null
        }
    }
}

fun parseByDay(text: String): List<Weekday> {
    return text.split(',').mapNotNull {
        iCalToWeekday(it)
    }
}

/**
 * Expects yyyymmdd at the start and ignores any time suffix; shorter text yields null.
 */
private fun parseUntil(value: String): KotlinXDate? {
    if (value.length < 8) return null

    val year = validateNumber(value.substring(0..3), 1970, null)
    val month = validateNumber(value.substring(4..5), 1, 12)
    val day = validateNumber(value.substring(6..7), 1, 31)

    return if (year != null && month != null && day != null) {
        // validateNumber returns the original substrings, so leading zeros survive. "0305" as
        // month and day gives "03" and "05".
        aDate("$year-$month-$day")
    }
    else {
        null
    }
}

/**
 * Returns the text unchanged when it parses as an Int within the inclusive bounds. A null bound
 * leaves that side open.
 */
private fun validateNumber(value: String, min: Int?, max: Int?): String? {
    val v= value.toIntOrNull() ?: return null

    if (min != null && v < min) {
        return null
    }

    if (max != null && v > max) {
        return null
    }

    return value
}
