/*
 * Builds lists of PostponedScheduleOption for postponing a message or setting a reminder. The
 * contact and channel paths take the current moment in the target zone and gather at most two
 * slots: today's nearest slot, if any, then the start and middle of the next working day. Each
 * slot is then converted to the viewer's zone. The reminder path instead offers offsets from now:
 * one hour, the next working day, and working days found from a week and a month ahead.
 */
package circlet.m2

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.ANow
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.clientTimeZone
import circlet.platform.api.plusDays
import circlet.platform.api.plusHours
import circlet.platform.api.plusMonths
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.api.withZone

class PostponedMessageScheduleOptionsComposer() {
    /**
     * Entries are added in a fixed order, and a null next working day simply drops that entry.
     * Every start time here is computed from today's active working days, not from each target
     * day's own settings.
     */
    fun composeRemindMeOptions(cd: PostponedScheduleOptionsProvider.ContactData): List<PostponedScheduleOption> {
        val options = mutableListOf<PostponedScheduleOption>()
        val userDateTime = ANow

        val currentUserDays = ANow.activeWorkingDays(cd.workingDays)
        val inOneHour = ANow.plusHours(1)

        val tomorrow = ANow.getNextWorkingDay(cd.workingDays, clientTimeZone)
        val nextWeek = ANow.plusDays(6).getNextWorkingDay(cd.workingDays, clientTimeZone)
        val nextMonth = ANow.plusMonths(1).getNextWorkingDay(cd.workingDays, clientTimeZone)

        options.add(
            DatetimeWithReason(inOneHour, "In 1 hour")
                .toCurrentUserOption(userDateTime, inOneHour, cd)
        )

        tomorrow?.let {
            options.add(
                DatetimeWithReason(it.withTime(it.startOfWorkingDay(currentUserDays)), "Start of working day")
                    .toCurrentUserOption(userDateTime, it, cd)
            )
        }

        nextWeek?.let {
            options.add(
                DatetimeWithReason(it.withTime(it.startOfWorkingDay(currentUserDays)), "Next week")
                    .toCurrentUserOption(userDateTime, it, cd)
            )
        }

        nextMonth?.let {
            options.add(
                DatetimeWithReason(it.withTime(it.startOfWorkingDay(currentUserDays)), "Next month")
                    .toCurrentUserOption(userDateTime, it, cd)
            )
        }

        return options
    }

    /**
     * Convenience overload that uses the current moment, shifted to the contact's zone, as the
     * viewer's time.
     */
    fun composeUserOptions(
        userTimeZone: ATimeZone,
        contactTimeZone: ATimeZone,
        contactWorkingDays: List<TD_WorkingDays>,
        contactName: String
    ): List<PostponedScheduleOption> {
        val now = ANow.withZone(contactTimeZone)
        return composeUserOptions(now, userTimeZone, contactTimeZone, contactWorkingDays, contactName)
    }

    fun composeUserOptions(
        userDateTime: KotlinXDateTime,
        userTimeZone: ATimeZone,
        contactTimeZone: ATimeZone,
        contactWorkingDays: List<TD_WorkingDays>,
        contactName: String
    ): List<PostponedScheduleOption> {
        val now = userDateTime.withZone(contactTimeZone)
        // Equal zones mean viewer and contact share a clock, so options carry no contact-side text
        // and no "Start of working day" label.
        val switchedToUserTimezone = userTimeZone == contactTimeZone
        // Slots are computed on the contact's clock and only then mapped to the viewer's zone. For
        // example, before working hours today this gives today's start plus the next day's start,
        // and take(2) drops the next-day middle. Once today's first half has passed, it gives the
        // next day's start and middle.
        return getPreconfiguredPostponeMessageDates(now, contactTimeZone, contactWorkingDays, switchedToUserTimezone)
            .map { it.toOption(userDateTime, userTimeZone, switchedToUserTimezone, contactName) }
    }

    /**
     * Both sides use the client zone, and no working days are passed, so the computation falls
     * back to the empty default list and no contact text is produced.
     */
    fun composeChannelOptions(): List<PostponedScheduleOption> {
        val contactTimeZone = clientTimeZone
        val now = ANow.withZone(contactTimeZone)
        return getPreconfiguredPostponeMessageDates(now, contactTimeZone).map { it.toOption(ANow, contactTimeZone, true, "") }
    }

    /**
     * Pairs a candidate send time, kept in the zone it was computed in, with an optional label
     * shown on the option.
     */
    private data class DatetimeWithReason(
        val datetime: KotlinXDateTime,
        val reason: String? = null
    ) {
        /**
         * The option's time is converted to the viewer's zone and compared with the viewer's now
         * for the main text. Only when the zones differ is a contact text added, built from the
         * original contact-zone time beside the converted one.
         */
        fun toOption(
            userDateTime: KotlinXDateTime,
            userTimeZone: ATimeZone,
            switchedToUserTimezone: Boolean,
            contactName: String
        ) =
            datetime.withZone(userTimeZone).let { userDateTime1 ->
                PostponedScheduleOption(
                    formatUserDateTime(userDateTime, userDateTime1, switchedToUserTimezone),
                    if (!switchedToUserTimezone) formatContactDateTime(contactName, datetime, userDateTime1) else null,
                    reason,
                    userDateTime1
                )
            }

        /**
         * Formats in the client zone as the viewer's own time, so the contact text is always null;
         * cd only supplies the first name.
         */
        fun toCurrentUserOption(userDateTime: KotlinXDateTime, time: KotlinXDateTime, cd: PostponedScheduleOptionsProvider.ContactData) =
            toOption(userDateTime, clientTimeZone, true, cd.firstName)
    }

    data class AbsenceInfo(val since: KotlinXDate, val till: KotlinXDate, val icon: String, val reason: String?)

    private fun getNextDayAbsence(contactAbsence: AbsenceInfo, contactTimeZone: ATimeZone, contactWorkingDays: List<TD_WorkingDays>) =
        contactAbsence.till.let { it.nextWorkingDay(contactWorkingDays) }?.let { nextWorkingDay ->
            val startOfWorkingDay = nextWorkingDay.workingDayInterval(nextWorkingDay.activeWorkingDays(contactWorkingDays)).since
            return@let DatetimeWithReason(nextWorkingDay.toDateTimeAtStartOfDay(contactTimeZone).withTime(startOfWorkingDay))
        }

    /**
     * Chooses today's slot on the contact's clock. It returns null on a non-working day, the start
     * of the working day while still before it, the middle while in the first half, and null once
     * past that half.
     */
    private fun getNearestAvailableTime(
        contactTime: KotlinXDateTime,
        contactWorkingDays: List<TD_WorkingDays>,
        switchedToUserTimezone: Boolean = true
    ): DatetimeWithReason? {
        // Working-day settings are looked up for this specific date, so that date's hours drive
        // every check below.
        val currentDayWorkDays = contactTime.activeWorkingDays(contactWorkingDays)
        val isWorkingDay = contactTime.isWorkingDay(currentDayWorkDays)
        if (!isWorkingDay) return null

        val isBeforeWorkingDay = contactTime.isBeforeWorkingDay(currentDayWorkDays)
        // The label is attached only when zones differ, so the viewer can tell the time refers to
        // the contact's day.
        if (isBeforeWorkingDay) return DatetimeWithReason(
            contactTime.withTime(contactTime.startOfWorkingDay(currentDayWorkDays)),
            if (switchedToUserTimezone) null else "Start of working day"
        )

        val isWorkingDayFirstHalf = contactTime.isWorkingDayFirstHalf(currentDayWorkDays)
        return if (isWorkingDayFirstHalf) DatetimeWithReason(contactTime.withTime(contactTime.middleOfWorkingDay(currentDayWorkDays)))
        else null
    }

    /**
     * Returns both the start and the middle of the next working day, using that day's own active
     * settings. It returns an empty list when getNextWorkingDay finds no working day.
     */
    private fun getNextWorkingDayAvailableTimes(
        contactTime: KotlinXDateTime,
        contactTimeZone: ATimeZone,
        contactWorkingDays: List<TD_WorkingDays>,
        switchedToUserTimezone: Boolean = true
    ): List<DatetimeWithReason> =
        contactTime.getNextWorkingDay(contactWorkingDays, contactTimeZone)?.let { nextDayDateTime ->
            val nextDayWorkDays = nextDayDateTime.activeWorkingDays(contactWorkingDays)
            return listOfNotNull(
                DatetimeWithReason(
                    nextDayDateTime.withTime(nextDayDateTime.startOfWorkingDay(nextDayWorkDays)),
                    if (switchedToUserTimezone) null else "Start of working day"
                ),
                DatetimeWithReason(nextDayDateTime.withTime(nextDayDateTime.middleOfWorkingDay(nextDayWorkDays)))
            )
        } ?: emptyList()

    // Nearest slot today (if any) followed by the next working day's slots, at most two in total
    private fun getPreconfiguredPostponeMessageDates(
        contactTime: KotlinXDateTime,
        contactTimeZone: ATimeZone,
        contactWorkingDays: List<TD_WorkingDays> = emptyList(),
        switchedToUserTimezone: Boolean = true
    ): List<DatetimeWithReason> =
        (listOfNotNull(getNearestAvailableTime(contactTime, contactWorkingDays, switchedToUserTimezone)) +
                getNextWorkingDayAvailableTimes(contactTime, contactTimeZone, contactWorkingDays, switchedToUserTimezone))
            .take(2)
}
