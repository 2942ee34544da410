/*
 * Declares the public holiday API, which covers calendars, the holidays inside them, holidays
 * related across calendars, and holidays observed in a profile's location. The create and update
 * methods for calendars and holidays have default bodies that forward to the deprecated
 * alterCalendar and alterHoliday. Create passes a null id and update passes the given id. An
 * implementation that does not override these wrappers therefore routes every create and update
 * through the two alter methods. Twelve of the fifteen members are gated on the Calendars optional
 * feature; alterHoliday, holidaysShort and profileHolidaysRefs are not.
 */
package circlet.client.api

import circlet.common.permissions.OptionalFeature
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The whole resource is marked as old HTTP API and deprecated with hidden set to true, in addition
 * to the annotations on each method.
 */
@OldHttpApi
@HttpApi(resource = "public-holidays")
@HttpApiDeprecated(
    since = "2024-04-03",
    hidden = true,
    message = "Candidate to be removed from CodeCanvas"
)
interface PublicHolidays : Api {
    /**
     * This is the shared path for creating and changing a calendar. createCalendar passes a null
     * id and updateCalendar passes the existing one. Every parameter is nullable here, although
     * both wrappers always pass a non-null name and location.
     */
    @Deprecated(message = "Use 'createCalendar' or 'updateCalendar'")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun alterCalendar(
        id: String?,
        name: String?,
        location: String?,
    ): Ref<PublicHolidayCalendarRecord>

    // region Public holiday calendars

    @Rest.Create(path = "calendars")
    @HttpApiDoc(doc = "Create a public holiday calendar for a location")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun createCalendar(name: String, location: String): Ref<PublicHolidayCalendarRecord> =
        alterCalendar(id = null, name = name, location = location)

    /**
     * Both name and location are required here. In updateHoliday, by contrast, omitted fields
     * reach the alter method as null.
     */
    @Rest.Update(path = "calendars/{id}")
    @HttpApiDoc(doc = "Update an existing public holiday calendar")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun updateCalendar(id: String, name: String, location: String): Ref<PublicHolidayCalendarRecord> =
        alterCalendar(id = id, name = name, location = location)

    /**
     * There is no default body and no return value, so this is not routed through alterCalendar.
     */
    @Rest.Delete(path = "calendars/{id}")
    @HttpApiDoc(doc = "Delete a public holiday calendar")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun deleteCalendar(id: String)

    /**
     * Results are paged by batchInfo and return references rather than full calendar records.
     */
    @Rest.Query(path = "calendars")
    @HttpApiDoc(doc = "Get all public holiday calendars")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun calendars(batchInfo: BatchInfo): Batch<Ref<PublicHolidayCalendarRecord>>

    // endregion

    // region Public holiday days

    @Deprecated(message = "Use 'createHoliday' or 'updateHoliday'")
    suspend fun alterHoliday(
        id: String?,
        calendar: String?,
        name: String?,
        date: KotlinXDate?,
        workingDay: Boolean?,
        halfDay: Boolean? = false,
    ): PublicHoliday

    /**
     * This forwards a null id, the same create case createCalendar uses. halfDay defaults to
     * false, so createHoliday(cal, name, date, false) reaches alterHoliday with halfDay = false.
     */
    @Rest.Create(path = "holidays")
    @HttpApiDoc(doc = "Add a holiday to a public holiday calendar and specify if it is a working day or not")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun createHoliday(
        calendar: String,
        name: String,
        date: KotlinXDate,
        workingDay: Boolean,
        halfDay: Boolean? = false,
    ): PublicHoliday = alterHoliday(
        id = null,
        calendar = calendar,
        name = name,
        date = date,
        workingDay = workingDay,
        halfDay = halfDay
    )

    /**
     * Every field except id defaults to null and is forwarded unchanged. Here halfDay defaults to
     * null, not the false used by createHoliday and alterHoliday. A call with only id and name
     * therefore passes null for calendar, date, workingDay and halfDay.
     */
    @Rest.Update(path = "holidays/{id}")
    @HttpApiDoc(doc = "Update a holiday in a public holiday calendar. Optional parameters will be ignored when not specified and updated otherwise.")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun updateHoliday(
        id: String,
        calendar: String? = null,
        name: String? = null,
        date: KotlinXDate? = null,
        workingDay: Boolean? = null,
        halfDay: Boolean? = null,
    ): PublicHoliday = alterHoliday(
        id = id,
        calendar = calendar,
        name = name,
        date = date,
        workingDay = workingDay,
        halfDay = halfDay
    )

    @Rest.Delete(path = "holidays/{id}")
    @HttpApiDoc(doc = "Delete a holiday from a public holiday calendar")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun deleteHoliday(id: String)

    /**
     * It takes the same optional filters as holidaysShort but returns full PublicHoliday items,
     * paged by batchInfo.
     */
    @Rest.Query(path = "holidays")
    @HttpApiDoc(doc = "Get/search all holidays in a public holiday calendar. Parameters are applied as 'AND' filters.")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun holidays(
        batchInfo: BatchInfo,
        calendar: String? = null,
        location: String? = null,
        startDate: KotlinXDate? = null,
        endDate: KotlinXDate? = null,
    ): Batch<PublicHoliday>

    /**
     * This has the same parameters as holidays but returns PublicHolidayShort items, and
     * HttpApiExclude keeps it out of the HTTP API.
     */
    @HttpApiExclude
    suspend fun holidaysShort(
        batchInfo: BatchInfo,
        calendar: String? = null,
        location: String? = null,
        startDate: KotlinXDate? = null,
        endDate: KotlinXDate? = null,
    ): Batch<PublicHolidayShort>

    /**
     * This is mapped as a plain POST rather than a Rest operation. It takes the target calendar
     * and an attachment id and returns a String.
     */
    @Http.Post(path = "calendars/import", displayName = "Import calendar")
    @HttpApiDoc(doc = "Import holidays in a public holiday calendar, using an attachment (.ics format) as the source")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun importHolidaysCalendar(calendar: String, attachmentId: String): String

    // endregion

    // region Related holidays for involved locations

    @Rest.Query(path = "holidays/related-holidays")
    @HttpApiDoc(doc = "Search related holidays in all public holiday calendars, during the selected period")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun relatedHolidays(
        batchInfo: BatchInfo,
        startDate: KotlinXDate? = null,
        endDate: KotlinXDate? = null
    ): Batch<PublicHoliday>

    // endregion

    // region Public holidays related to a profile

    /**
     * Returns holidays observed in profile's location
     */
    @Rest.Query(path = "holidays/profile-holidays")
    @HttpApiDoc(doc = "Get holidays observed in the location(s) of the current profile during the selected period")
    @HttpApiOptionalFeature(feature = OptionalFeature.Calendars::class)
    suspend fun profileHolidays(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        profile: String,
        workingDays: Boolean? = null,
    ): Array<PublicHoliday>

    /**
     * This takes the same inputs as profileHolidays but returns record references and carries no
     * HTTP annotations. workingDays defaults to null in both.
     */
    suspend fun profileHolidaysRefs(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        profile: String,
        workingDays: Boolean? = null,
    ): Array<Ref<PublicHolidayRecord>>

    // endregion
}
