/*
 * Declares the older calendar API under the team-directory/calendar-events resource. Its members
 * repeat the routed queries of CalendarService, with the same parameter lists and result types.
 * The interface is marked as an old API and deprecated for removal, and its deprecation message
 * points callers to the calendars resource. Every member is gated by the Calendars optional
 * feature. Nothing here matches the newer remote-days, holiday-refs, working-day subscription or
 * calendar-info members.
 */
package circlet.client.api

import circlet.common.meetings.EventParticipationStatus
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.ViewMemberMemberships
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

/**
 * OldHttpApi, the removal deprecation and the distinct resource path together keep this route set
 * apart from the calendars resource, so edits here change only the older routes.
 */
@OldHttpApi
@HttpApiDeprecated("Use endpoints from 'calendars' resource", since = "2020-10-14", forRemoval = true)
@HttpApi(resource = "team-directory/calendar-events")
interface CalendarServiceOld : Api {
    /**
     * It has the same signature and ViewMemberMemberships right as the newer membershipEvents, so
     * keeping both in step keeps both routes returning the same shape.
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

    /**
     * It matches the newer birthdayEvents one for one, including the nullable team, location and
     * role filters.
     */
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

    @Rest.Query("birthday-events/starred", displayName = "Get all starred birthday events")
    @HttpApiDoc("Get/search birthdays in a specific time period for starred profiles.")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun starredBirthdayEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
    ): Array<BirthdayEvent>

    /**
     * As in the newer interface, this is the only query here that takes a member filter besides
     * team, location and role.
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
     * It keeps the startDate/endDate naming and the extra workingDays flag of the newer holidays,
     * so both resources take the same query parameters.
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
     * This Rest.Get, like the Rest.Query below, gives no explicit path, whereas CalendarService
     * names events/{id} and events, so the two resources declare these routes differently.
     */
    @Rest.Get
    @HttpApiDoc("Get a calendar event attached to an article")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun calendarEvent(
        id: String
    ): Ref<MeetingRecord>?


    @Rest.Query
    @HttpApiDoc("Get calendar events attached to an article in a specific time period")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun calendarEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate
    ): Array<Ref<MeetingRecord>>


    /**
     * The sub-path here is meeting-participations while the newer interface uses
     * event-participations, so the same update is reached under different names with identical
     * parameters.
     */
    @Rest.Update("meeting-participations/{id}")
    @HttpApiDoc("Update RSVP / calendar event participation status for a calendar event attached to an article")
    @HttpApiOptionalFeature(OptionalFeature.Calendars::class)
    @DefaultParameterValues()
    suspend fun alterMeetingParticipation(
        id: String,
        newStatus: EventParticipationStatus
    ): Ref<MeetingRecord>?
}
