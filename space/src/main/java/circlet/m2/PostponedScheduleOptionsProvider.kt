/*
 * Builds the postponed-send and remind-me choices for a chat, and provides the working-day and
 * date-formatting helpers used to compute and label them. If no member profile is known, channel
 * options come straight from the composer. Otherwise the profile's working-day records, location
 * record and first name are gathered into ContactData and passed to the composer, together with
 * the user's time zone and the contact's time zone. Working-day lookups first pick the record that
 * is active on a date, falling back to the defaults. They then read that weekday's checked flag or
 * its hours interval.
 */
package circlet.m2

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getIdentifier
import circlet.client.api.impl.workingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveRefsOrFetch
import runtime.RpcException
import runtime.batch.batchAll
import circlet.client.api.TD_Location
import circlet.client.api.active
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Weekday
import circlet.platform.api.clientTimeZone
import circlet.platform.api.dayOfMonth
import circlet.platform.api.dayOfYear
import circlet.platform.api.format
import circlet.platform.api.getATimeZone
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.month
import circlet.platform.api.plusDays
import circlet.platform.api.second
import circlet.platform.api.toDate
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.api.weekday
import circlet.platform.api.withTime
import circlet.platform.api.year
import circlet.profile.defaultWorkingDays
import runtime.date.DateFormat
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import kotlin.math.roundToInt
import circlet.platform.api.defaultWorkingHoursInterval as defaultWorkingHours

class PostponedScheduleOptionsProvider(
        private val client: KCircletClient,
        private val profile: Ref<TD_MemberProfile>?) {

    private val scheduleOptionsComposer = PostponedMessageScheduleOptionsComposer()

    /**
     * Only a direct-member contact yields a profile; any other contact info gives null, so
     * getScheduleOptions returns channel options.
     */
    constructor(client: KCircletClient, contactInfo: M2ChannelContactInfo?) : this(client, (contactInfo as? M2ChannelContentMember)?.member)

    suspend fun getScheduleOptions(): List<PostponedScheduleOption> {
        // With no profile there is no one to tailor the options for, so no network calls are made.
        if (profile == null) return scheduleOptionsComposer.composeChannelOptions()
        val data = getContactData() ?: return emptyList()
        return scheduleOptionsComposer.composeUserOptions(
                userTimeZone = clientTimeZone,
                contactTimeZone = getContactTimeZone(data.locations),
                contactWorkingDays = data.workingDays,
                contactName = data.firstName
        )
    }

    suspend fun getRemindMeOptions(): List<PostponedScheduleOption> {
        // With no profile there is no contact data, so this returns an empty list, unlike
        // getScheduleOptions.
        val data = getContactData() ?: return emptyList()
        return scheduleOptionsComposer.composeRemindMeOptions(data)
    }

    /**
     * An RPC failure yields an empty list, so later lookups fall back to defaultWorkingDays
     * instead of failing the whole request.
     */
    private suspend fun getWorkingDaysOrEmptyList(id: ProfileIdentifier.Id) = try {
        client.api.workingDays().workingDays(id, batchAll).data
    } catch (e: RpcException) {
        emptyList()
    }

    /**
     * Returns null only when there is no profile.
     */
    private suspend fun getContactData(): ContactData? {
        profile ?: return null
        val workingDays = getWorkingDaysOrEmptyList(profile.getIdentifier())
        // Resolves the profile's ProfileLocationsRecord extension through the client arena;
        // getContactTimeZone later reads the time zone from it.
        val extResRef = client.arena.resolveRefsOrFetch { extensionRef(profile, ProfileLocationsRecord::class) }
        return ContactData(extResRef.resolve(), workingDays, profile.resolve().name.firstName)
    }

    data class ContactData(
            val locations: ProfileLocationsRecord,
            val workingDays: List<TD_WorkingDays>,
            val firstName: String
    )
}

/**
 * Checks at most 8 days, from tomorrow through day 8, each against the record active on that day,
 * and returns null if none is checked. For example, from Friday with Mon–Fri checked, Saturday and
 * Sunday fail and Monday is returned.
 */
internal fun KotlinXDate.nextWorkingDay(workingDays: List<TD_WorkingDays>): KotlinXDate? {
    var nextDay = plusDays(1)
    repeat(8) {
        if (nextDay.isWorkingDay(nextDay.activeWorkingDays(workingDays))) {
            return nextDay
        }
        nextDay = nextDay.plusDays(1)
    }
    return null
}

/**
 * The first active record in list order wins when several match; with none active,
 * defaultWorkingDays applies.
 */
internal fun KotlinXDate.activeWorkingDays(workingDays: List<TD_WorkingDays>): TD_WorkingDays =
    workingDays.firstOrNull { it.active(this) } ?: defaultWorkingDays

/**
 * Matches the spec entry whose day equals the weekday's ordinal; the result is null when the spec
 * has no hours or no entry for that day.
 */
private fun TD_WorkingDays.workingHours(weekday: Weekday): WeekDayTimeInterval? =
    workingDaysSpec.workingHours?.find { it.day == weekday.ordinal }

/**
 * A weekday with no entry in the spec counts as non-working.
 */
private fun KotlinXDate.isWorkingDay(workingDays: TD_WorkingDays = defaultWorkingDays): Boolean =
    workingDays.workingHours(weekday)?.checked ?: false

/**
 * A missing weekday entry falls back to defaultWorkingHours, even on days that are not checked.
 */
internal fun KotlinXDate.workingDayInterval(workingDays: TD_WorkingDays = defaultWorkingDays): TimeInterval =
    workingDays.workingHours(weekday)?.interval ?: defaultWorkingHours

internal fun KotlinXDateTime.activeWorkingDays(workingDays: List<TD_WorkingDays>): TD_WorkingDays =
    toDate().activeWorkingDays(workingDays)

internal fun KotlinXDateTime.isWorkingDay(workingDays: TD_WorkingDays = defaultWorkingDays): Boolean =
    workingDays.workingHours(weekday)?.checked ?: false

private fun KotlinXDateTime.workingDayInterval(workingDays: TD_WorkingDays = defaultWorkingDays): TimeInterval =
    workingDays.workingHours(weekday)?.interval ?: defaultWorkingHours

/**
 * Seconds default to 0 when unset, and millis are always cleared.
 */
internal fun KotlinXDateTime.withTime(time: TimeOfDay): KotlinXDateTime =
    withTime(hours = time.hours, minutes = time.minutes, seconds = time.seconds ?: 0, millis = 0)

internal fun KotlinXDateTime.startOfWorkingDay(workingDays: TD_WorkingDays): TimeOfDay =
    workingDayInterval(workingDays).since

/**
 * Adds half the whole-hour span, rounded, to the start hour and keeps the start minutes. For
 * example, 9:30–18:00 gives (18−9)×0.5 = 4.5, which rounds to 5, so the result is 14:30.
 */
internal fun KotlinXDateTime.middleOfWorkingDay(workingDays: TD_WorkingDays): TimeOfDay =
    workingDayInterval(workingDays).run {
        val halfOfWorkingDayHours = ((till.hours - since.hours) * 0.5).roundToInt()
        since.copy(hours = since.hours + halfOfWorkingDayHours)
    }

private fun KotlinXDateTime.toTimeOfDay(): TimeOfDay = TimeOfDay(hours = hour, minutes = minute, seconds = second)

/**
 * Compares only the time of day against the start of that weekday's interval.
 */
internal fun KotlinXDateTime.isBeforeWorkingDay(workingDays: TD_WorkingDays): Boolean =
    toTimeOfDay() < workingDayInterval(workingDays).since

/**
 * The start of the working day is included and the midpoint is excluded.
 */
internal fun KotlinXDateTime.isWorkingDayFirstHalf(workingDays: TD_WorkingDays): Boolean = toTimeOfDay().let {
    it >= startOfWorkingDay(workingDays) && it < middleOfWorkingDay(workingDays)
}

/**
 * Moves to the next working day at start of day in timeZone, then restores this value's clock
 * time; the result is null when the 8-day scan finds no working day.
 */
internal fun KotlinXDateTime.getNextWorkingDay(workingDays: List<TD_WorkingDays>, timeZone: ATimeZone?): KotlinXDateTime? =
    toDate().nextWorkingDay(workingDays)?.toDateTimeAtStartOfDay(timeZone)?.withTime(toTimeOfDay())

/**
 * Compares day of year and year, so any two times on the same calendar day match.
 */
private fun KotlinXDateTime.isSameCalendarDay(other: KotlinXDateTime) =
    other.dayOfYear == dayOfYear && other.year == year

/**
 * A time counts as early morning when its hour is at or before the default start hour; for
 * example, 9:45 with a 9:00 start still counts.
 */
private fun KotlinXDateTime.isEarlyMorning() = hour <= defaultWorkingHours.since.hours

/**
 * Sunday is special-cased to the following day; any other day adds 8 minus its weekday ordinal.
 */
private fun KotlinXDateTime.nextMonday() = plusDays(if (weekday == Weekday.SUNDAY) 1 else 7 - weekday.ordinal + 1)

/**
 * Uses the location's own tz if set, otherwise climbs the parent chain; the result is null if no
 * ancestor has one.
 */
private fun TD_Location.timezone(): ATimeZone? =
    tz?.let { getATimeZone(it) } ?: parent?.resolve()?.timezone()

private fun M2ChannelContactInfo.memberProfile(): Ref<TD_MemberProfile>? = when (this) {
    is M2ChannelContentMember -> member
    else -> null
}

/**
 * Labels userDateTime relative to currentUserDateTime's day. Next Monday is tested before
 * tomorrow, so on Sunday a Monday time reads "On Monday". sameTimeZone changes only the wording
 * for an early-morning time tomorrow.
 */
internal fun formatUserDateTime(
    currentUserDateTime: KotlinXDateTime,
    userDateTime: KotlinXDateTime,
    sameTimeZone: Boolean,
): String {
    val hoursMinutes = userDateTime.format(DateFormat.HOURS_AND_MINUTES)
    return when {
        currentUserDateTime.isSameCalendarDay(userDateTime) -> "Later today at $hoursMinutes"
        currentUserDateTime.nextMonday().isSameCalendarDay(userDateTime) -> when {
            userDateTime.isEarlyMorning() -> "On Monday at $hoursMinutes"
            else -> "Later on Monday at $hoursMinutes"
        }
        currentUserDateTime.plusDays(1).isSameCalendarDay(userDateTime) -> when {
            userDateTime.isEarlyMorning() -> when {
                sameTimeZone -> "Tomorrow morning at $hoursMinutes"
                else -> "Tomorrow at $hoursMinutes"
            }
            else -> "Later tomorrow at $hoursMinutes"
        }
        else -> userDateTime.format(DateFormat.WEEK_MONTH_DAY_TIME)
    }
}

/**
 * Shows only the clock time when both values fall on the same calendar day, and otherwise the full
 * weekday, month, day and time.
 */
internal fun formatContactDateTime(
    name: String,
    contactDateTime: KotlinXDateTime,
    userDateTime: KotlinXDateTime,
): String {
    val date =
        if (contactDateTime.isSameCalendarDay(userDateTime)) contactDateTime.format(DateFormat.HOURS_AND_MINUTES)
        else contactDateTime.format(DateFormat.WEEK_MONTH_DAY_TIME)
    return "$date for $name"
}

private fun formatDateSpan(from: KotlinXDate, to: KotlinXDate): String =
    when {
        from == to -> from.format(DateFormat.DAY_MONTH_AND_YEAR)
        from.month == to.month && from.year == to.year -> "${from.dayOfMonth}\u2009\u2013\u2009${to.format(DateFormat.MONTH_AND_DAY)}"
        from.year == to.year -> "${from.format(DateFormat.MONTH_AND_DAY)}\u2009\u2013\u2009${to.format(DateFormat.MONTH_AND_DAY)}"
        else -> "${from.format(DateFormat.DAY_MONTH_AND_YEAR)}\u2009\u2013\u2009${to.format(DateFormat.DAY_MONTH_AND_YEAR)}"
    }

/**
 * Picks the location with the latest since value that has a location reference and uses its
 * timezone, inherited from parents if needed; it falls back to clientTimeZone when none resolves.
 */
internal fun getContactTimeZone(locations: ProfileLocationsRecord): ATimeZone =
    locations
        .locations
        .sortedByDescending { it.since }
        .firstNotNullOfOrNull { it.location }
        ?.resolve()
        ?.timezone()
        ?: clientTimeZone
