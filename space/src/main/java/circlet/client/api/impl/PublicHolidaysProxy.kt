/*
 * Turns each PublicHolidays call into a JSON request and sends it through an ApiService under the
 * service name "PublicHolidays", with the method's own name as the operation. Every method follows
 * the same path: it builds a Jackson object node, writes the arguments into it through a
 * JsonBuilderContext, wraps the node as the payload, and calls the service with retry enabled. The
 * whole body runs inside the ApiDecorator's decorateApiCall. Calls that return a value hand the
 * service a per-method result closure as the parser, while the two deletes use makeCall with no
 * parser. The constructor registers a version string for the service before any call can be made.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.PublicHolidayShort
import circlet.client.api.PublicHolidays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds no state of its own beyond the service and decorator passed in, so each call builds a
 * fresh payload and calls do not share data through this object.
 */
internal class PublicHolidaysProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : PublicHolidays {
    /**
     * Runs once per proxy instance, during construction, so the version is registered on the
     * shared service before any method below can send a request.
     */
    init {
        __service.registerVersion("PublicHolidays", "449ff4e392704e728b34d674ab8cad88a508a729")
    }

    /**
     * Every argument is optional, unlike updateCalendar, which requires all three; for example
     * alterCalendar("c1", null, "Berlin") sends {"id":"c1","location":"Berlin"} with no name key
     * at all, rather than a null name.
     */
    override suspend fun alterCalendar(id: String?, name: String?, location: String?): Ref<PublicHolidayCalendarRecord> {
        return __decorator.decorateApiCall {
            // The same factory creates the root node and is passed into the builder, so any nested
            // nodes the builder creates come from it as well.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            // The builder writes into rootNode in place, so the puts below change the node that is
            // later wrapped as the payload.
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // Optional arguments are only sent when present
            id?.let { builder.put("id", it) }
            name?.let { builder.put("name", it) }
            location?.let { builder.put("location", it) }
            // Wrapping happens only after every put, so the payload sent holds all the fields
            // written above.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The declared return type here is non-null; the result closure builds the typed value
            // from the response.
            __service.makeCallNotNull("PublicHolidays", "alterCalendar", _payload, withRetry = true, parser = PublicHolidaysProxyAlterCalendarResultClosure1x1())
        }
    }

    /**
     * Mirrors updateHoliday, but id is optional here too, so a call with every argument null sends
     * an empty object.
     */
    override suspend fun alterHoliday(
        id: String?,
        calendar: String?,
        name: String?,
        date: KotlinXDate?,
        workingDay: Boolean?,
        halfDay: Boolean?
    ): PublicHoliday {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            id?.let { builder.put("id", it) }
            calendar?.let { builder.put("calendar", it) }
            name?.let { builder.put("name", it) }
            // Dates are not written directly; the value put is the date's internalCompat form.
            date?.let { builder.put("date", it.internalCompat) }
            workingDay?.let { builder.put("workingDay", it) }
            halfDay?.let { builder.put("halfDay", it) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "alterHoliday", _payload, withRetry = true, parser = PublicHolidaysProxyAlterHolidayResultClosure1x1())
        }
    }

    /**
     * The payload carries only the nested batchInfo object, with no filters, and the reply is
     * parsed as a batch of calendar refs.
     */
    override suspend fun calendars(batchInfo: BatchInfo): Batch<Ref<PublicHolidayCalendarRecord>> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // batchInfo is written as a nested object
            val batchInfoContext = builder.putContext("batchInfo")
            // The nested object is created empty and filled by jsonify_BatchInfo before it is
            // attached.
            val batchInfoNode = batchInfoContext.factory.objectNode()!!
            // jsonify_BatchInfo also receives the service's registry, so the batch fields are
            // written with the same registry the service uses.
            jsonify_BatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), __service.registry)
            // This step hands the filled node to the context made for "batchInfo"; it must come
            // after jsonify_BatchInfo so the attached node already holds the batch fields.
            batchInfoContext.nodeSetter(batchInfoNode)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "calendars", _payload, withRetry = true, parser = PublicHolidaysProxyCalendarsResultClosure1x1())
        }
    }

    /**
     * Both fields are required and always written, so the request always has exactly the keys name
     * and location.
     */
    override suspend fun createCalendar(name: String, location: String): Ref<PublicHolidayCalendarRecord> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("name", name)
            builder.put("location", location)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "createCalendar", _payload, withRetry = true, parser = PublicHolidaysProxyCreateCalendarResultClosure1x1())
        }
    }

    /**
     * workingDay is a non-null Boolean, so false is still sent as an explicit false; only halfDay
     * may be left out.
     */
    override suspend fun createHoliday(
        calendar: String,
        name: String,
        date: KotlinXDate,
        workingDay: Boolean,
        halfDay: Boolean?
    ): PublicHoliday {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("calendar", calendar)
            builder.put("name", name)
            builder.put("date", date.internalCompat)
            builder.put("workingDay", workingDay)
            // A null halfDay leaves the key out; for example createHoliday("cal", "New Year",
            // date, true, null) sends calendar, name, date and workingDay only.
            halfDay?.let { builder.put("halfDay", it) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "createHoliday", _payload, withRetry = true, parser = PublicHolidaysProxyCreateHolidayResultClosure1x1())
        }
    }

    /**
     * The decorated block's value is not returned, so the method completes with Unit once the call
     * comes back.
     */
    override suspend fun deleteCalendar(id: String): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Deletion sends only the id; the call is retried like the calls that return values.
            __service.makeCall("PublicHolidays", "deleteCalendar", _payload, withRetry = true)
        }
    }

    /**
     * Builds the same one-field payload as deleteCalendar and differs only in the operation name
     * sent to the service.
     */
    override suspend fun deleteHoliday(id: String): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("id", id)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("PublicHolidays", "deleteHoliday", _payload, withRetry = true)
        }
    }

    /**
     * The batch object is written first and the four optional filters after it, each added only
     * when non-null, so a call with all filters null sends batchInfo alone.
     */
    override suspend fun holidays(
        batchInfo: BatchInfo,
        calendar: String?,
        location: String?,
        startDate: KotlinXDate?,
        endDate: KotlinXDate?
    ): Batch<PublicHoliday> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val batchInfoContext = builder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()!!
            jsonify_BatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), __service.registry)
            batchInfoContext.nodeSetter(batchInfoNode)
            // calendar and location are separate optional keys, and both may be sent in the same
            // request.
            calendar?.let { builder.put("calendar", it) }
            location?.let { builder.put("location", it) }
            startDate?.let { builder.put("startDate", it.internalCompat) }
            endDate?.let { builder.put("endDate", it.internalCompat) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "holidays", _payload, withRetry = true, parser = PublicHolidaysProxyHolidaysResultClosure1x1())
        }
    }

    /**
     * Builds exactly the same payload as holidays; only the operation name and the result closure
     * differ, and the result is a batch of PublicHolidayShort.
     */
    override suspend fun holidaysShort(
        batchInfo: BatchInfo,
        calendar: String?,
        location: String?,
        startDate: KotlinXDate?,
        endDate: KotlinXDate?
    ): Batch<PublicHolidayShort> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val batchInfoContext = builder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()!!
            jsonify_BatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), __service.registry)
            batchInfoContext.nodeSetter(batchInfoNode)
            calendar?.let { builder.put("calendar", it) }
            location?.let { builder.put("location", it) }
            startDate?.let { builder.put("startDate", it.internalCompat) }
            endDate?.let { builder.put("endDate", it.internalCompat) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "holidaysShort", _payload, withRetry = true, parser = PublicHolidaysProxyHolidaysShortResultClosure1x1())
        }
    }

    /**
     * Sends the calendar and attachment identifiers as plain strings and returns the String that
     * the result closure produces from the reply.
     */
    override suspend fun importHolidaysCalendar(calendar: String, attachmentId: String): String {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("calendar", calendar)
            builder.put("attachmentId", attachmentId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "importHolidaysCalendar", _payload, withRetry = true, parser = PublicHolidaysProxyImportHolidaysCalendarResultClosure1x1())
        }
    }

    /**
     * Unlike the batch queries, both dates and the profile are required here and no batchInfo is
     * sent, and the result is a plain array.
     */
    override suspend fun profileHolidays(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        profile: String,
        workingDays: Boolean?
    ): Array<PublicHoliday> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("startDate", startDate.internalCompat)
            builder.put("endDate", endDate.internalCompat)
            builder.put("profile", profile)
            // A null workingDays leaves the key out, so the request differs from one that sends
            // false.
            workingDays?.let { builder.put("workingDays", it) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "profileHolidays", _payload, withRetry = true, parser = PublicHolidaysProxyProfileHolidaysResultClosure1x1())
        }
    }

    /**
     * Sends the same payload as profileHolidays under a different operation name, and its closure
     * yields refs to holiday records instead of full holidays.
     */
    override suspend fun profileHolidaysRefs(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        profile: String,
        workingDays: Boolean?
    ): Array<Ref<PublicHolidayRecord>> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("startDate", startDate.internalCompat)
            builder.put("endDate", endDate.internalCompat)
            builder.put("profile", profile)
            workingDays?.let { builder.put("workingDays", it) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "profileHolidaysRefs", _payload, withRetry = true, parser = PublicHolidaysProxyProfileHolidaysRefsResultClosure1x1())
        }
    }

    /**
     * Takes no calendar, location or profile filter, only the batch and an optional date range,
     * each date added only when non-null.
     */
    override suspend fun relatedHolidays(
        batchInfo: BatchInfo,
        startDate: KotlinXDate?,
        endDate: KotlinXDate?
    ): Batch<PublicHoliday> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val batchInfoContext = builder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()!!
            jsonify_BatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper), __service.registry)
            batchInfoContext.nodeSetter(batchInfoNode)
            startDate?.let { builder.put("startDate", it.internalCompat) }
            endDate?.let { builder.put("endDate", it.internalCompat) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "relatedHolidays", _payload, withRetry = true, parser = PublicHolidaysProxyRelatedHolidaysResultClosure1x1())
        }
    }

    /**
     * All three fields are required and always sent, in contrast to alterCalendar, where any of
     * them may be left out.
     */
    override suspend fun updateCalendar(id: String, name: String, location: String): Ref<PublicHolidayCalendarRecord> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("id", id)
            builder.put("name", name)
            builder.put("location", location)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "updateCalendar", _payload, withRetry = true, parser = PublicHolidaysProxyUpdateCalendarResultClosure1x1())
        }
    }

    /**
     * id is the only required argument and is always written; the other five are optional and are
     * written only when non-null.
     */
    override suspend fun updateHoliday(
        id: String,
        calendar: String?,
        name: String?,
        date: KotlinXDate?,
        workingDay: Boolean?,
        halfDay: Boolean?
    ): PublicHoliday {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // With only id set, for example updateHoliday("h1", null, null, null, null, null), the
            // payload is {"id":"h1"}.
            builder.put("id", id)
            calendar?.let { builder.put("calendar", it) }
            name?.let { builder.put("name", it) }
            date?.let { builder.put("date", it.internalCompat) }
            workingDay?.let { builder.put("workingDay", it) }
            halfDay?.let { builder.put("halfDay", it) }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PublicHolidays", "updateHoliday", _payload, withRetry = true, parser = PublicHolidaysProxyUpdateHolidayResultClosure1x1())
        }
    }
}
