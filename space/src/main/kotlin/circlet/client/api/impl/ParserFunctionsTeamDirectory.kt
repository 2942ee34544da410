// The parse_ and jsonify_ functions of the team directory's API types (roles, locations and their
// maps, working days, member locations) that its proxies call: each reads or writes exactly the fields its
// type declares.
package circlet.client.api.impl

import circlet.client.api.MemberAvailabilityType
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentType
import circlet.client.api.TD_LocationMap
import circlet.client.api.TD_LocationStats
import circlet.client.api.TD_LocationWithTimeZone
import circlet.client.api.TD_MemberInLocationMap
import circlet.client.api.TD_MemberLocation
import circlet.client.api.TD_Role
import circlet.client.api.TD_Stats
import circlet.client.api.TD_TeamMemberAvailabilityStats
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Workday
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.internalCompat
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue

/**
 * dateStart and dateEnd are optional and come as date strings for KotlinXDate.parse. A null stays
 * null. workingDaysSpec is required.
 */
fun parse_TD_WorkingDays(json: JsonElement, context: CallContext): TD_WorkingDays {
    val obj = json.asObject()
    return TD_WorkingDays(
        id = obj["id"]!!.asValue().stringValue(),
        dateStart = obj["dateStart"]?.takeUnless { it.isNull() }?.let { KotlinXDate.parse(it.asValue().stringValue()) },
        dateEnd = obj["dateEnd"]?.takeUnless { it.isNull() }?.let { KotlinXDate.parse(it.asValue().stringValue()) },
        workingDaysSpec = parse_WorkingDaysSpec(obj["workingDaysSpec"]!!)
    )
}

/**
 * The extension's receiver compiles to a first JsonElement parameter. Without a separate JVM name
 * it would clash with the top-level function of the same name and parameters.
 */
@JvmName("TD_WorkingDaysOf")
suspend fun JsonElement.parse_TD_WorkingDays(context: CallContext): TD_WorkingDays = parse_TD_WorkingDays(this, context)

/**
 * "next" must be present as a string even in the last batch. totalCount may be absent or JSON
 * null.
 */
suspend fun parse_Batch_TD_WorkingDays(json: JsonElement, context: CallContext): Batch<TD_WorkingDays> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_TD_WorkingDays(x, context) }
    )
}

/**
 * A distinct JVM name avoids the signature clash with parse_Batch_TD_WorkingDays(json, context).
 */
@JvmName("Batch_TD_WorkingDaysOf")
suspend fun JsonElement.parse_Batch_TD_WorkingDays(context: CallContext): Batch<TD_WorkingDays> = parse_Batch_TD_WorkingDays(this, context)

fun parse_TD_ProfileWorkingDays(json: JsonElement, context: CallContext): TD_ProfileWorkingDays = TD_ProfileWorkingDays()

suspend fun parse_Batch_TD_ProfileWorkingDays(json: JsonElement, context: CallContext): Batch<TD_ProfileWorkingDays> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_TD_ProfileWorkingDays(x, context) }
    )
}

@JvmName("Batch_TD_ProfileWorkingDaysOf")
suspend fun JsonElement.parse_Batch_TD_ProfileWorkingDays(context: CallContext): Batch<TD_ProfileWorkingDays> = parse_Batch_TD_ProfileWorkingDays(this, context)

/**
 * A missing or null "days" becomes an empty array. The other three lists stay null, so null and
 * empty remain distinct for them. jsonify_WorkingDaysSpec omits exactly those three when null.
 */
fun parse_WorkingDaysSpec(json: JsonElement): WorkingDaysSpec {
    val obj = json.asObject()
    return WorkingDaysSpec(
        days = obj["days"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_Workday(x) }?.toTypedArray() ?: emptyArray(),
        workingHours = obj["workingHours"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_WeekDayTimeInterval(x) },
        notificationHours = obj["notificationHours"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_WeekDayTimeInterval(x) },
        locations = obj["locations"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_WeekDayLocation(x) }
    )
}

/**
 * Both date and working flag are required; the date string goes to KotlinXDate.parse.
 */
fun parse_Workday(json: JsonElement): Workday {
    val obj = json.asObject()
    return Workday(
        date = KotlinXDate.parse(obj["date"]!!.asValue().stringValue()),
        working = obj["working"]!!.asValue().boolValue()
    )
}

fun parse_WeekDayTimeInterval(json: JsonElement): WeekDayTimeInterval {
    val obj = json.asObject()
    // The interval object and its since and till entries are all required.
    val interval = obj["interval"]!!.asObject()
    return WeekDayTimeInterval(
        day = obj["day"]!!.asValue().intValue(),
        interval = TimeInterval(parse_TimeOfDay(interval["since"]!!), parse_TimeOfDay(interval["till"]!!)),
        checked = obj["checked"]!!.asValue().boolValue()
    )
}

fun parse_TimeOfDay(json: JsonElement): TimeOfDay {
    val obj = json.asObject()
    return TimeOfDay(
        hours = obj["hours"]!!.asValue().intValue(),
        minutes = obj["minutes"]!!.asValue().intValue(),
        seconds = obj["seconds"]?.takeUnless { it.isNull() }?.asValue()?.intValue()
    )
}

fun parse_WeekDayLocation(json: JsonElement): WeekDayLocation {
    val obj = json.asObject()
    return WeekDayLocation(day = obj["day"]!!.asValue().intValue(), remote = obj["remote"]!!.asValue().boolValue())
}

fun jsonify_WorkingDaysSpec(value: WorkingDaysSpec, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "days".putArray {
            // "days" is always written, as [] when empty. Each date goes out in its internalCompat
            // form.
            value.days.forEach { x -> push { put("date", x.date.internalCompat); put("working", x.working) } }
        }
        // Null lists are omitted, while empty lists go out as []. This keeps the difference that
        // parse_WorkingDaysSpec relies on.
        value.workingHours?.let { hours -> "workingHours".putArray { hours.forEach { x -> push { jsonify_WeekDayTimeInterval(x, this) } } } }
        value.notificationHours?.let { hours -> "notificationHours".putArray { hours.forEach { x -> push { jsonify_WeekDayTimeInterval(x, this) } } } }
        value.locations?.let { locations ->
            "locations".putArray { locations.forEach { x -> push { put("day", x.day); put("remote", x.remote) } } }
        }
    }
}

fun jsonify_WeekDayTimeInterval(value: WeekDayTimeInterval, builder: JsonBuilderContext) {
    with(builder) {
        put("day", value.day)
        "interval".putObject {
            "since".putObject { jsonify_TimeOfDay(value.interval.since, this) }
            "till".putObject { jsonify_TimeOfDay(value.interval.till, this) }
        }
        put("checked", value.checked)
    }
}

fun jsonify_TimeOfDay(value: TimeOfDay, builder: JsonBuilderContext) {
    with(builder) {
        put("hours", value.hours)
        put("minutes", value.minutes)
        // seconds is left out when null, which parse_TimeOfDay reads back as null.
        value.seconds?.let { put("seconds", it) }
    }
}

fun jsonify_KOption_ADateNullable(value: KOption<KotlinXDate?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // No value means no "value" key. A value holding a null date writes "value" with null.
        if (value.hasValue) value.value.let { x -> "value".putValue { this.value(x?.internalCompat) } }
    }
}

/**
 * id and archived are required. since, till and location are null when absent or JSON null.
 */
suspend fun parse_TD_MemberLocation(json: JsonElement, context: CallContext): TD_MemberLocation {
    val obj = json.asObject()
    return TD_MemberLocation(
        id = obj["id"]!!.asValue().stringValue(),
        since = obj["since"]?.takeUnless { it.isNull() }?.let { KotlinXDate.parse(it.asValue().stringValue()) },
        till = obj["till"]?.takeUnless { it.isNull() }?.let { KotlinXDate.parse(it.asValue().stringValue()) },
        archived = obj["archived"]!!.asValue().boolValue(),
        location = obj["location"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_Location(it, context) }
    )
}

/**
 * A distinct JVM name avoids a clash with the top-level parse_TD_MemberLocation of the same
 * parameters.
 */
@JvmName("TD_MemberLocationOf")
suspend fun JsonElement.parse_TD_MemberLocation(context: CallContext): TD_MemberLocation = parse_TD_MemberLocation(this, context)

suspend fun parse_Batch_TD_MemberLocation(json: JsonElement, context: CallContext): Batch<TD_MemberLocation> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_TD_MemberLocation(x, context) }
    )
}

@JvmName("Batch_TD_MemberLocationOf")
suspend fun JsonElement.parse_Batch_TD_MemberLocation(context: CallContext): Batch<TD_MemberLocation> = parse_Batch_TD_MemberLocation(this, context)

fun parse_TD_LocationStats(json: JsonElement, context: CallContext): TD_LocationStats = TD_LocationStats()

suspend fun parse_List_TD_LocationStats(json: JsonElement, context: CallContext): List<TD_LocationStats> =
    json.asArray().map { x -> parse_TD_LocationStats(x, context) }

@JvmName("List_TD_LocationStatsOf")
suspend fun JsonElement.parse_List_TD_LocationStats(context: CallContext): List<TD_LocationStats> = parse_List_TD_LocationStats(this, context)

fun parse_TD_MemberInLocationMap(json: JsonElement, context: CallContext): TD_MemberInLocationMap = TD_MemberInLocationMap()

suspend fun parse_Batch_TD_MemberInLocationMap(json: JsonElement, context: CallContext): Batch<TD_MemberInLocationMap> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_TD_MemberInLocationMap(x, context) }
    )
}

fun parse_TD_LocationMap(json: JsonElement, context: CallContext): TD_LocationMap = TD_LocationMap()

fun parse_TD_Stats(json: JsonElement, context: CallContext): TD_Stats = TD_Stats()

fun parse_TD_TeamMemberAvailabilityStats(json: JsonElement, context: CallContext): TD_TeamMemberAvailabilityStats = TD_TeamMemberAvailabilityStats()

suspend fun parse_List_TD_TeamMemberAvailabilityStats(json: JsonElement, context: CallContext): List<TD_TeamMemberAvailabilityStats> =
    json.asArray().map { x -> parse_TD_TeamMemberAvailabilityStats(x, context) }

fun parse_TD_LocationWithTimeZone(json: JsonElement, context: CallContext): TD_LocationWithTimeZone = TD_LocationWithTimeZone()

suspend fun parse_Array_TD_LocationWithTimeZone(json: JsonElement, context: CallContext): Array<TD_LocationWithTimeZone> =
    json.asArray().map { x -> parse_TD_LocationWithTimeZone(x, context) }.toTypedArray()

fun parse_TD_LocationEquipmentType(json: JsonElement, context: CallContext): TD_LocationEquipmentType = TD_LocationEquipmentType()

suspend fun parse_Array_TD_LocationEquipmentType(json: JsonElement, context: CallContext): Array<TD_LocationEquipmentType> =
    json.asArray().map { x -> parse_TD_LocationEquipmentType(x, context) }.toTypedArray()

/**
 * Each element is read as a reference, through parse_Ref_TD_Role.
 */
suspend fun parse_List_Ref_TD_Role(json: JsonElement, context: CallContext): List<Ref<TD_Role>> =
    json.asArray().map { x -> parse_Ref_TD_Role(x, context) }

/**
 * The JVM name keeps this extension apart from the top-level parse_Ref_TD_Role with the same
 * parameters.
 */
@JvmName("Ref_TD_RoleOf")
suspend fun JsonElement.parse_Ref_TD_Role(context: CallContext): Ref<TD_Role> = parse_Ref_TD_Role(this, context)

/**
 * The JVM name keeps this extension apart from the top-level parse_Ref_TD_Location with the same
 * parameters.
 */
@JvmName("Ref_TD_LocationOf")
suspend fun JsonElement.parse_Ref_TD_Location(context: CallContext): Ref<TD_Location> = parse_Ref_TD_Location(this, context)

fun jsonify_MemberAvailabilityType(value: MemberAvailabilityType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_KOption_IntNullable(value: KOption<Int?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // An unset option writes no key. A set null writes "value" with null, and a set number
        // writes that number.
        if (value.hasValue) value.value.let { x -> "value".putValue { this.value(x) } }
    }
}
