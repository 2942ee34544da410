/*
 * Client-side implementation of CalendarService that turns each Kotlin call into a named remote
 * call on an ApiService. Every method runs inside __decorator.decorateApiCall and follows the same
 * path. It writes its arguments into a fresh Jackson ObjectNode through a JsonBuilderContext,
 * wraps that node as a JsonObject payload, and passes it to __service together with the service
 * name, the method name and a result closure that decodes the reply. The service version is
 * registered once, in the constructor, before any call can be made. subscribeToWorkingDaysUpdates
 * is the only method that sets up a push channel instead of waiting for a single reply.
 */
package circlet.client.api.impl

import circlet.client.api.BirthdayEvent
import circlet.client.api.CalendarExtendedInfo
import circlet.client.api.CalendarIcsInfo
import circlet.client.api.CalendarInfo
import circlet.client.api.CalendarService
import circlet.client.api.HolidaysEvent
import circlet.client.api.MeetingRecord
import circlet.client.api.MembershipEvent
import circlet.client.api.NonWorkingDaysEvent
import circlet.client.api.ProfileHolidays
import circlet.client.api.RemoteDaysEvent
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.FluxId
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.WorkingDayFlags
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Holds no state beyond the two injected collaborators, so every call builds its own factory, node
 * and payload and calls share nothing.
 */
internal class CalendarServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : CalendarService {
    /**
     * Runs on construction, so the version string for "CalendarService" is registered with
     * __service before any method on this proxy can send a request.
     */
    init {
        __service.registerVersion("CalendarService", "4575d30d24b8cbd3d7e4465e4ae4fef9aae31b8a")
    }

    /**
     * Sends the meeting id and the new participation status and expects a non-null Ref to the
     * updated MeetingRecord.
     */
    override suspend fun alterMeetingParticipation(id: String, newStatus: EventParticipationStatus): Ref<MeetingRecord> = __decorator
        .decorateApiCall<Ref<MeetingRecord>> {
        // Jackson's JsonNodeFactory(false) does not require exact BigDecimal handling; each call
        // gets its own factory and node, so payloads from concurrent calls never mix.
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        // The context bundles the target node, the factory that creates child nodes and
        // jsonTreeParser, which is exposed as __mapper and reused when array contexts are built.
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("id", id)
        // Gets a value context under the key "newStatus"; jsonify_EventParticipationStatus then
        // writes the enum into it, using the service registry to encode it.
        val newStatusContext: JsonValueBuilderContext = _jsonContext.putContext("newStatus")
        if (newStatus != null) {
            jsonify_EventParticipationStatus(newStatus, newStatusContext, __service.registry)
        }
        // Wraps the finished node without further changes, so every put above must happen before
        // this line to reach the request.
        val _payload: JsonObject = JsonObjectWrapper(_node)
        // makeCallNotNull is used because the declared result is non-nullable;
        // CalendarServiceProxyAlterMeetingParticipationResultClosure1x1 turns the reply into a
        // Ref<MeetingRecord>.
        __service.makeCallNotNull<Ref<MeetingRecord>>("CalendarService", "alterMeetingParticipation", _payload, true,
            null, CalendarServiceProxyAlterMeetingParticipationResultClosure1x1())
    }

    /**
     * The date range is always sent, while team, location and role filters are only sent when they
     * are given.
     */
    override suspend fun birthdayEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        team: String?,
        location: String?,
        role: String?
    ): Array<BirthdayEvent> = __decorator.decorateApiCall<Array<BirthdayEvent>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        // Dates go through internalCompat before serialization, and every date-range method in
        // this proxy does the same.
        _jsonContext.put("dateFrom", dateFrom.internalCompat)
        _jsonContext.put("dateTo", dateTo.internalCompat)
        // Null filters are left out instead of being written as JSON null. For example, calling
        // with team = null, location = "L", role = null gives a payload with only dateFrom, dateTo
        // and location.
        if (team != null) {
            _jsonContext.put("team", team)
        }
        if (location != null) {
            _jsonContext.put("location", location)
        }
        if (role != null) {
            _jsonContext.put("role", role)
        }
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<BirthdayEvent>>("CalendarService", "birthdayEvents", _payload, true,
            null, CalendarServiceProxyBirthdayEventsResultClosure1x1())
    }

    /**
     * Looks up a single meeting by id and returns a non-null Ref.
     */
    override suspend fun calendarEvent(id: String): Ref<MeetingRecord> = __decorator.decorateApiCall<Ref<MeetingRecord>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("id", id)
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Ref<MeetingRecord>>("CalendarService", "calendarEvent", _payload, true,
            null, CalendarServiceProxyCalendarEventResultClosure1x1())
    }

    /**
     * Sends only the two dates, with no filters, and gets back an array of meeting refs.
     */
    override suspend fun calendarEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate): Array<Ref<MeetingRecord>> = __decorator
        .decorateApiCall<Array<Ref<MeetingRecord>>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("dateFrom", dateFrom.internalCompat)
        _jsonContext.put("dateTo", dateTo.internalCompat)
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<Ref<MeetingRecord>>>("CalendarService", "calendarEvents", _payload, true,
            null, CalendarServiceProxyCalendarEventsResultClosure1x1())
    }

    /**
     * The only method here with an array argument, so it builds the JSON array by hand instead of
     * calling put.
     */
    override suspend fun calendarExtendedInfos(calendars: Array<String>): Array<CalendarExtendedInfo> = __decorator
        .decorateApiCall<Array<CalendarExtendedInfo>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        run {
            // The array node is attached under "calendars" before any element is pushed. Because
            // of this, an empty input still sends "calendars": [] and the key is never missing.
            // Elements keep their input order.
            val _a = _jsonContext.__factory.arrayNode()
            _jsonContext.__node.set<JsonNode>("calendars", _a)
            // The array context shares the parent's factory and mapper, so pushed strings are
            // encoded the same way as top-level fields.
            val _ctx = JsonArrayBuilderContext(_a, _jsonContext.__factory, _jsonContext.__mapper)
            for (_el in calendars) {
                _ctx.push(_el)
            }
        }

        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<CalendarExtendedInfo>>("CalendarService", "calendarExtendedInfos", _payload, true,
            null, CalendarServiceProxyCalendarExtendedInfosResultClosure1x1())
    }

    /**
     * This is the only method that returns a nullable result, so it uses makeCall instead of
     * makeCallNotNull, and a missing CalendarIcsInfo comes back as null rather than failing.
     */
    override suspend fun fetchCalendarInfo(externalUrl: String): CalendarIcsInfo? = __decorator
        .decorateApiCall<CalendarIcsInfo?> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("externalUrl", externalUrl)
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCall<CalendarIcsInfo>("CalendarService", "fetchCalendarInfo", _payload, true,
            null, CalendarServiceProxyFetchCalendarInfoResultClosure1x1())
    }

    /**
     * Builds exactly the same payload as holidays below, with the same keys, order and null rules.
     * The two differ only in the remote method name and in the closure that decodes
     * ProfileHolidays.
     */
    override suspend fun holidayRefs(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        team: String?,
        location: String?,
        role: String?,
        workingDays: Boolean?
    ): Array<ProfileHolidays> = __decorator.decorateApiCall<Array<ProfileHolidays>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("startDate", startDate.internalCompat)
        _jsonContext.put("endDate", endDate.internalCompat)
        if (team != null) {
            _jsonContext.put("team", team)
        }
        if (location != null) {
            _jsonContext.put("location", location)
        }
        if (role != null) {
            _jsonContext.put("role", role)
        }
        // workingDays is an optional Boolean. Null leaves the key out, while an explicit false is
        // sent as false, so the server can tell "not given" apart from "false".
        if (workingDays != null) {
            _jsonContext.put("workingDays", workingDays)
        }
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<ProfileHolidays>>("CalendarService", "holidayRefs", _payload, true,
            null, CalendarServiceProxyHolidayRefsResultClosure1x1())
    }

    /**
     * Same request shape as holidayRefs, but the reply is decoded as HolidaysEvent values.
     */
    override suspend fun holidays(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        team: String?,
        location: String?,
        role: String?,
        workingDays: Boolean?
    ): Array<HolidaysEvent> = __decorator.decorateApiCall<Array<HolidaysEvent>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("startDate", startDate.internalCompat)
        _jsonContext.put("endDate", endDate.internalCompat)
        if (team != null) {
            _jsonContext.put("team", team)
        }
        if (location != null) {
            _jsonContext.put("location", location)
        }
        if (role != null) {
            _jsonContext.put("role", role)
        }
        if (workingDays != null) {
            _jsonContext.put("workingDays", workingDays)
        }
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<HolidaysEvent>>("CalendarService", "holidays", _payload, true,
            null, CalendarServiceProxyHolidaysResultClosure1x1())
    }

    /**
     * Same parameter pattern as birthdayEvents: a required date range plus optional team, location
     * and role filters.
     */
    override suspend fun membershipEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        team: String?,
        location: String?,
        role: String?
    ): Array<MembershipEvent> = __decorator.decorateApiCall<Array<MembershipEvent>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("dateFrom", dateFrom.internalCompat)
        _jsonContext.put("dateTo", dateTo.internalCompat)
        if (team != null) {
            _jsonContext.put("team", team)
        }
        if (location != null) {
            _jsonContext.put("location", location)
        }
        if (role != null) {
            _jsonContext.put("role", role)
        }
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<MembershipEvent>>("CalendarService", "membershipEvents", _payload, true,
            null, CalendarServiceProxyMembershipEventsResultClosure1x1())
    }

    /**
     * Adds an optional member filter ahead of team, location and role; each one is only sent when
     * it is non-null.
     */
    override suspend fun nonWorkingDaysEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        member: String?,
        team: String?,
        location: String?,
        role: String?
    ): Array<NonWorkingDaysEvent> = __decorator.decorateApiCall<Array<NonWorkingDaysEvent>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("dateFrom", dateFrom.internalCompat)
        _jsonContext.put("dateTo", dateTo.internalCompat)
        if (member != null) {
            _jsonContext.put("member", member)
        }
        if (team != null) {
            _jsonContext.put("team", team)
        }
        if (location != null) {
            _jsonContext.put("location", location)
        }
        if (role != null) {
            _jsonContext.put("role", role)
        }
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<NonWorkingDaysEvent>>("CalendarService", "nonWorkingDaysEvents", _payload, true,
            null, CalendarServiceProxyNonWorkingDaysEventsResultClosure1x1())
    }

    /**
     * Sends a single profileId and returns refs to that profile's calendars as a non-null array.
     */
    override suspend fun profileCalendars(profileId: String): Array<Ref<CalendarInfo>> = __decorator
        .decorateApiCall<Array<Ref<CalendarInfo>>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("profileId", profileId)
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<Ref<CalendarInfo>>>("CalendarService", "profileCalendars", _payload, true,
            null, CalendarServiceProxyProfileCalendarsResultClosure1x1())
    }

    override suspend fun remoteDaysEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        member: String?,
        team: String?,
        location: String?,
        role: String?
    ): Array<RemoteDaysEvent> = __decorator.decorateApiCall<Array<RemoteDaysEvent>> {
        // Checked against __service before the payload is built or sent, so if the check stops the
        // call, no request goes out. nonWorkingDaysEvents, which takes the same parameters, has no
        // such step.
        WorkingDayFlags.Locations.check(__service)
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("dateFrom", dateFrom.internalCompat)
        _jsonContext.put("dateTo", dateTo.internalCompat)
        if (member != null) {
            _jsonContext.put("member", member)
        }
        if (team != null) {
            _jsonContext.put("team", team)
        }
        if (location != null) {
            _jsonContext.put("location", location)
        }
        if (role != null) {
            _jsonContext.put("role", role)
        }
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<RemoteDaysEvent>>("CalendarService", "remoteDaysEvents", _payload, true,
            null, CalendarServiceProxyRemoteDaysEventsResultClosure1x1())
    }

    /**
     * Takes only a date range, with no filters, and decodes the reply into the same BirthdayEvent
     * type as birthdayEvents.
     */
    override suspend fun starredBirthdayEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate): Array<BirthdayEvent> = __decorator
        .decorateApiCall<Array<BirthdayEvent>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("dateFrom", dateFrom.internalCompat)
        _jsonContext.put("dateTo", dateTo.internalCompat)
        val _payload: JsonObject = JsonObjectWrapper(_node)
        __service.makeCallNotNull<Array<BirthdayEvent>>("CalendarService", "starredBirthdayEvents", _payload, true,
            null, CalendarServiceProxyStarredBirthdayEventsResultClosure1x1())
    }

    /**
     * Returns a channel that receives a Unit each time a push arrives for this subscription. The
     * channel's life is bound to the caller's LifetimeSource, not to this single call.
     */
    override suspend fun subscribeToWorkingDaysUpdates(lifetime: LifetimeSource, profileId: String): ReceiveChannel<Unit> =
            __decorator.decorateApiCall<ReceiveChannel<Unit>> {
        val _factory = JsonNodeFactory(false)
        val _node = _factory.objectNode()
        val _jsonContext = JsonBuilderContext(_node, _factory, jsonTreeParser)
        _jsonContext.put("profileId", profileId)
        val _payload: JsonObject = JsonObjectWrapper(_node)
        // The flux id combines a fixed prefix with __service.nextId(), so each subscription has
        // its own id for as long as nextId keeps returning new values.
        val _channelId = FluxId("CalendarService::subscribeToWorkingDaysUpdates/${__service.nextId()}")
        // The channel is registered under the id before the subscribe request is sent, so pushes
        // that arrive right after the request already have a receiver. The decorateApiCall scope
        // is passed to the result closure as this.
        val __ch_ch = channel<Unit>(_channelId, __service, lifetime,
            CalendarServiceProxySubscribeToWorkingDaysUpdatesResultChannelClosure1x1(this))
        // Goes to the "flux/CalendarService" endpoint rather than "CalendarService". Unlike every
        // other call here it passes false and no result closure, and PacketMeta(pushId) links
        // later server pushes to the channel created above.
        __service.makeCall("flux/CalendarService", "subscribeToWorkingDaysUpdates", _payload, false,
            PacketMeta(pushId = _channelId.fluxId))
        // Registered after the subscribe request, tying the end of the subscription under this id
        // to the same lifetime as the channel.
        handleTermination(_channelId, __service, lifetime)
        // The channel is the value of the decorated block, so the caller gets it as soon as the
        // subscribe call returns, while pushes keep arriving after that.
        __ch_ch
    }
}
