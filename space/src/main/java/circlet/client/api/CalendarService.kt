/*
 * Declares the calendar API as an interface of suspend functions that an implementation must
 * supply. Many queries take a date range plus nullable team, location, role or member filters and
 * return arrays of event records, while the meeting methods return references to MeetingRecord.
 * Annotations bind each routed member to a verb and path under the calendars resource and gate it
 * behind the Calendars optional feature. Members with no Rest annotation get no route declared
 * here, and subscribeToWorkingDaysUpdates ties its update channel to a caller-supplied
 * LifetimeSource.
 */
package circlet.client.api

import circlet.common.meetings.EventParticipationStatus
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.ViewMemberMemberships
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.WorkingDayFlags
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlagAnnotation

/**
 * The whole resource is marked deprecated with hidden set, yet every method below still forms its
 * contract, so signature changes still affect callers.
 */
@HttpApi(resource = "calendars")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface CalendarService : Api {
    /**
     * Only this query also declares a Rights requirement, ViewMemberMemberships; none of the other
     * queries in this interface has a Rights annotation.
     */
    @Rest.Query("membership-events")
    @HttpApiDoc("Get/search membership events. Parameters are applied as 'AND' filters.")
    @Rights(ViewMemberMemberships::class)
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun membershipEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        team: String?,
        location: String?,
        role: String?
    ): Array<MembershipEvent>

    @Rest.Query("birthday-events")
    @HttpApiDoc("Get/search birthdays. Parameters are applied as 'AND' filters.")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun birthdayEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        team: String?,
        location: String?,
        role: String?
    ): Array<BirthdayEvent>

    /**
     * Unlike birthdayEvents it takes no team, location or role filter, and it narrows only by the
     * date range and the caller's starred profiles.
     */
    @Rest.Query("birthday-events/starred", displayName = "Get all starred birthday events")
    @HttpApiDoc("Get/search birthdays in a specific time period for starred profiles.")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun starredBirthdayEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
    ): Array<BirthdayEvent>

    /**
     * The member parameter appears here and on remoteDaysEvents but not on the membership or
     * birthday queries, so only these two can be narrowed to one member.
     */
    @Rest.Query("non-working-days-events")
    @HttpApiDoc("Get/search non-working day events. Parameters are applied as 'AND' filters.")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun nonWorkingDaysEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        member: String?,
        team: String?,
        location: String?,
        role: String?
    ): Array<NonWorkingDaysEvent>

    /**
     * It has no Rest, doc or optional-feature annotation, only the Locations working-day flag, so
     * no HTTP route is declared for it here even though it takes the same filters as
     * nonWorkingDaysEvents.
     */
    @ApiFlagAnnotation(WorkingDayFlags.Locations::class)
    suspend fun remoteDaysEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        member: String?,
        team: String?,
        location: String?,
        role: String?
    ): Array<RemoteDaysEvent>

    /**
     * The range is named startDate/endDate rather than dateFrom/dateTo, and the nullable
     * workingDays flag is one more filter than the other event queries take.
     */
    @Rest.Query("holidays")
    @HttpApiDoc("Get/search holidays. Parameters are applied as 'AND' filters.")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun holidays(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        team: String?,
        location: String?,
        role: String?,
        workingDays: Boolean?
    ): Array<HolidaysEvent>

    /**
     * It takes exactly the parameters of holidays but returns ProfileHolidays entries instead of
     * HolidaysEvent, and it declares no REST route.
     */
    suspend fun holidayRefs(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        team: String?,
        location: String?,
        role: String?,
        workingDays: Boolean?
    ): Array<ProfileHolidays>

    /**
     * The id is bound from the events/{id} path, and the nullable result lets the call return no
     * event for an id.
     */
    @Rest.Get("events/{id}")
    @HttpApiDoc("Get a calendar event attached to an article")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun calendarEvent(
        id: String
    ): Ref<MeetingRecord>?


    @Rest.Query("events")
    @HttpApiDoc("Get calendar events attached to an article in a specific time period")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun calendarEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate
    ): Array<Ref<MeetingRecord>>


    /**
     * The path id picks the event whose participation is set to newStatus; the result is nullable
     * in the same way as calendarEvent.
     */
    @Rest.Update("event-participations/{id}")
    @HttpApiDoc("Update RSVP / calendar event participation status for a calendar event attached to an article")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun alterMeetingParticipation(
        id: String,
        newStatus: EventParticipationStatus
    ): Ref<MeetingRecord>?

    suspend fun subscribeToWorkingDaysUpdates(lifetime: LifetimeSource, profileId: String): ReceiveChannel<Unit>

    /**
     * It has no routing annotation; it takes a profile id and returns references to CalendarInfo
     * rather than the records themselves.
     */
    suspend fun profileCalendars(profileId: String): Array<Ref<CalendarInfo>>
    /**
     * It takes several calendar identifiers at once and returns one array of extended infos for
     * the batch.
     */
    suspend fun calendarExtendedInfos(calendars: Array<String>): Array<CalendarExtendedInfo>
    /**
     * The nullable CalendarIcsInfo result lets the call report nothing for the given external URL.
     */
    suspend fun fetchCalendarInfo(externalUrl: String): CalendarIcsInfo?
}
