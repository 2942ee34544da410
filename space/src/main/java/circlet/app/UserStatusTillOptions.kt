/*
 * Builds the choices for when a user status clears and maps a clear time back to one of them.
 * Exact matches come first: next midnight, then the start of the next week, then the day a system
 * status ends. Any other time becomes a minutes-from-now option whose label is derived from the
 * rounded-up difference. Week starts are counted from the next midnight, so they never fall on
 * today.
 */
package circlet.app

import circlet.client.api.CalendarEventKind
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.platform.api.ANow
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.clientTimeZone
import circlet.platform.api.millis
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDate
import circlet.platform.api.weekday
import circlet.platform.api.withTime
import circlet.platform.api.withZone
import runtime.stringUtils.pluralize

/**
 * Fixed choices that are always offered first. The last entry, 240 minutes, also sets the horizon
 * for offering the next-week choice.
 */
private val minuteIntervals: List<Pair<String, Int>> = listOf(
    "15 minutes" to 15,
    "30 minutes" to 30,
    "1 hour" to 60,
    "2 hours" to 120,
    "4 hours" to 240
)


fun userStatusTillOption(clearAt: KotlinXDateTime, firstDayOfWeek: Int, systemStatusClearAt: KotlinXDateTime? = null): StatusTillOption {
    val now = ANow
    return when {
        // Midnight is tested before the week start, so when the week starts at the next midnight,
        // TillMidnight wins.
        clearAt == nextMidnight(now) -> StatusTillOption.TillMidnight()
        clearAt == nextWeek(now, firstDayOfWeek) -> StatusTillOption.TillNextWeek(firstDayOfWeek)
        // Picks the system status day only when clearAt is past tonight and falls on the same
        // calendar day as the system status end.
        clearAt > nextMidnight(now) && nextMidnight(clearAt) == systemStatusClearAt?.let { nextMidnight(it) } ->
            StatusTillOption.TillDay(systemStatusClearAt.withZone(clientTimeZone).toDate())
        else -> {
            val text = tillText(now, clearAt)
            // Clamped at zero, so a clearAt already in the past yields 0 minutes and an empty
            // label.
            val minutes = maxOf(minutesDifferenceRoundUp(now, clearAt), 0)
            StatusTillOption.TillMinutesPass(now, minutes, text)
        }
    }
}

fun userStatusTillOptions(firstDayOfWeek: Int, systemStatusDuration: UserStatusDuration? = null): List<StatusTillOption> {
    val now = ANow
    val maxTime = now.plusMinutes(minuteIntervals.last().second)
    val midnight = nextMidnight(now)
    // Midnight is dropped only when the system status ends on an earlier day than tonight's
    // midnight.
    val nextMidnightBadgeToUser =
        if (systemStatusDuration != null && nextMidnight(systemStatusDuration.tillDateTime) < midnight) null else StatusTillOption.TillMidnight()

    val nextWeek = nextWeek(now, firstDayOfWeek)
    val nextWeekBadgeToUser = run {
        // Offered only when the week start lies beyond the longest fixed interval and the system
        // status does not end before that day.
        if (maxTime < nextWeek &&
            (systemStatusDuration == null || nextMidnight(systemStatusDuration.tillDateTime) >= nextWeek)
        ) {
            StatusTillOption.TillNextWeek(firstDayOfWeek)
        } else null
    }

    val systemStatusBadgeToUser = systemStatusDuration?.tillDateTime?.let { systemStatusClearAt ->
        if (nextMidnight(systemStatusClearAt) == midnight || nextMidnight(systemStatusClearAt) == nextWeek) null
        else {
            StatusTillOption.TillDay(systemStatusClearAt.withZone(clientTimeZone).toDate())
        }
    }

    // The five fixed intervals keep their order, and the optional choices follow, sorted by clear
    // time.
    return minuteIntervals
        .map { (text, minutes) -> StatusTillOption.TillMinutesPass(now, minutes, text) }
        .plus(listOf(nextMidnightBadgeToUser, nextWeekBadgeToUser, systemStatusBadgeToUser)
            .filterNotNull()
            .sortedBy { it.clearAt() }
        )
}

fun defaultStatusTillOption(systemStatus: UserStatusData? = null): StatusTillOption {
    // The kind counts only when available is false, so a null availability falls back to one hour.
    val systemStatusKind = systemStatus?.eventKind?.takeIf { systemStatus?.available == false }
    val option = if (systemStatusKind == CalendarEventKind.PublicHoliday) {
        StatusTillOption.TillMidnight()
    } else {
        StatusTillOption.TillMinutesPass(ANow, 60, "1 hour")
    }
    return option
}

private fun tillText(now: KotlinXDateTime, clearAt: KotlinXDateTime): String {
    // For example, 125 minutes splits into 2 hours and 5 minutes, and both parts appear in the
    // label. Zero gives an empty string.
    val minutesDiff = maxOf(minutesDifferenceRoundUp(now, clearAt), 0)
    val hours = minutesDiff / 60
    val minutes = minutesDiff % 60
    val text = when {
        hours > 0 && minutes > 0 -> "${durationText(hours, "hour")} ${durationText(minutes, "minute")}"
        hours > 0 -> durationText(hours, "hour")
        minutes > 0 -> durationText(minutes, "minute")
        else -> ""
    }
    return text
}

private fun durationText(count: Int, intervalName: String): String = "$count ${intervalName.pluralize(count)}"

internal fun nextMidnight(now: KotlinXDateTime): KotlinXDateTime {
    return now.withTime(0, 0, 0, 0).plusDays(1)
}

internal fun nextWeek(now: KotlinXDateTime, firstDayOfWeek: Int): KotlinXDateTime {
    val midnight = nextMidnight(now)
    // For example, weekday ordinal 3 with firstDayOfWeek 1 gives (7-3+1)%7 = 5 days. Equal values
    // give 0 days, so the week start is the next midnight itself.
    val daysToMonday = (7 - midnight.weekday.ordinal + firstDayOfWeek) % 7
    return midnight.plusDays(daysToMonday)
}

private fun minutesDifferenceRoundUp(from: KotlinXDateTime, other: KotlinXDateTime): Int {
    val differenceInMillis = other.millis - from.millis

    val differenceInMinutes = (differenceInMillis / 60_000)
    // Any leftover partial minute counts as a whole one, so 90 seconds gives 1 + 1 = 2 minutes.
    val differenceInMinutesRoundUp = when (differenceInMillis % 60_000 == 0L) {
        true -> differenceInMinutes
        else -> differenceInMinutes + 1
    }

    return differenceInMinutesRoundUp.toInt()
}
