/*
 * Keeps a profile's working-days periods and the status shown for them. A built-in default period
 * stands in when no dated period applies. setRemoteForToday fetches the profile's periods and
 * updates a one-day period for today if exactly one exists. Otherwise it creates one, copying the
 * spec of the period that resolveWorkingDaysPeriod picks or of the default. Either way it writes
 * only when today's location entry does not already hold the requested remote flag.
 */
package circlet.profile

import circlet.client.api.CalendarEventKind
import circlet.client.api.ProfileIdentifier
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusIcon
import circlet.client.api.impl.workingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.common.permissions.InternalFeatureFlag
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.Workday
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.aDate
import circlet.platform.api.daysBetween
import circlet.platform.api.defaultNotificationWeekHours
import circlet.platform.api.defaultWorkingWeekHours
import circlet.platform.api.getWeekday
import circlet.platform.api.kOption
import circlet.platform.api.today
import circlet.platform.client.KCircletClient
import circlet.ui.CircletFontIconTypeface
import runtime.batch.BatchInfo
import runtime.featureFlags.FeatureFlag
import runtime.reactive.Property
import runtime.reactive.XTrackable

/**
 * isBuiltInDefault recognises the default period by this id alone.
 */
private const val DEFAULT_WORKING_DAYS_ID = "DEFAULT_WORKING_DAYS"

/**
 * The default has null locations, so setRemoteForToday always writes when it falls back to this
 * period.
 */
val defaultWorkingDays = TD_WorkingDays(
    id = DEFAULT_WORKING_DAYS_ID,
    dateStart = null,
    dateEnd = null,
    workingDaysSpec = WorkingDaysSpec(
        emptyArray<Workday>(),
        defaultWorkingWeekHours,
        defaultNotificationWeekHours,
        null
    )
)

fun TD_WorkingDays.isBuiltInDefault(): Boolean = id == DEFAULT_WORKING_DAYS_ID

// Picks the shortest period covering [date]; open ends count as reaching far into the past or future.
fun resolveWorkingDaysPeriod(workingDays: List<TD_WorkingDays>, date: KotlinXDate): TD_WorkingDays? {
    // Both bounds are inclusive, so a period starting or ending on the date is kept, and a null
    // bound never excludes.
    val workingDaysPeriods = workingDays.filter { wdp ->
        if (wdp.dateStart?.let { wdpDs -> wdpDs > date } == true) return@filter false
        if (wdp.dateEnd?.let { wdpDe -> wdpDe < date } == true) return@filter false
        true
    }

    // Open ends become far-off dates, so a 7-day period beats an open-ended one. Ties go to the
    // earlier list entry, and an empty match list gives null.
    return workingDaysPeriods.minByOrNull { wdp ->
        val start = wdp.dateStart ?: aDate(1, 1,1)
        val end = wdp.dateEnd ?: aDate(9999, 1,1)
        daysBetween(start, end)
    }
}

fun XTrackable.defaultUserStatusData(
    available: Boolean,
    isEnabledFeatureFlag: (FeatureFlag) -> Property<Boolean>
) : UserStatusData {
    // Each flag read goes through getLive, so the status recomputes when the flag changes. With
    // the flag on, the label and icon ignore available.
    return UserStatusData(
        if (getLive(isEnabledFeatureFlag(InternalFeatureFlag.LocationInWorkingHours))) "On-site" else {
            "At work" + if (available) "" else ", temporarily unavailable"
        },
        if (getLive(isEnabledFeatureFlag(InternalFeatureFlag.LocationInWorkingHours))) {
            UserStatusIcon.Icon(CircletFontIconTypeface.OFFICE_SMALL.name)
        } else {
            if (available) {
                UserStatusIcon.Icon(CircletFontIconTypeface.BELL_SMALL.name)
            } else {
                UserStatusIcon.Icon(CircletFontIconTypeface.BELL_CROSSED_SMALL.name)
            }
        },
        available,
        null,
        CalendarEventKind.WorkingDays
    )
}


suspend fun setRemoteForToday(remote: Boolean, client : KCircletClient, profileId: ProfileIdentifier.Id) {
    val allWorkingDays = client.api.workingDays().workingDays(profileId, BatchInfo(null, 200)).data
    // singleOrNull gives null for zero or several matches, so duplicate one-day periods lead to
    // the create branch.
    val todayDays = allWorkingDays.singleOrNull { it.dateStart == it.dateEnd && it.dateStart == today }
    if (todayDays != null) {
        // This is false when locations is null or has no single entry for today's weekday ordinal,
        // which forces a write.
        val todayRemote =
            todayDays.workingDaysSpec.locations?.singleOrNull { it.day == getWeekday(today).ordinal }?.let { it.remote == remote }
                ?: false
        if (!todayRemote) {
            // The spec keeps its hours, but its locations are replaced by a single entry for
            // today.
            client.api.workingDays().updateWorkingDays(
                profileId, todayDays.id,
                kOption(today),
                kOption(today),
                todayDays.workingDaysSpec.copy(locations = listOf(WeekDayLocation(getWeekday(today).ordinal, remote)))
            )
        }
    } else {
        val wdp = resolveWorkingDaysPeriod(allWorkingDays, today) ?: defaultWorkingDays
        val todayRemote =
            wdp.workingDaysSpec.locations?.singleOrNull { it.day == getWeekday(today).ordinal }?.let { it.remote == remote }
                ?: false
        if (!todayRemote) {
            // The new one-day period inherits the resolved period's hours and holds only today's
            // location.
            client.api.workingDays().createWorkingDays(
                profileId, today, today,
                wdp.workingDaysSpec.copy(locations = listOf(WeekDayLocation(getWeekday(today).ordinal, remote)))
            )
        }
    }
}
