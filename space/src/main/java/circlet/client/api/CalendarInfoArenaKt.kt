/*
 * Defines the current user's placeholder calendar and maps calendar records to identifiers,
 * turning that placeholder into the personal-calendar identifier.
 */
@file:JvmName("CalendarInfoArenaKt")

package circlet.client.api

import circlet.common.calendar.CalendarIdentifier

val currentUserCalendarInfo = CalendarInfo("current-user", "My personal calendar")

fun CalendarInfo.toIdentifier(): CalendarIdentifier = when (this) {
    currentUserCalendarInfo -> CalendarIdentifier.PersonalCalendar
    else -> CalendarIdentifier.Id(id)
}
