// The parse_ and jsonify_ functions of the calendar's API types that its proxy calls: each reads
// or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.BirthdayEvent
import circlet.client.api.CalendarExtendedInfo
import circlet.client.api.CalendarIcsInfo
import circlet.client.api.HolidaysEvent
import circlet.client.api.MeetingRecord
import circlet.client.api.MembershipEvent
import circlet.client.api.NonWorkingDaysEvent
import circlet.client.api.ProfileHolidays
import circlet.client.api.RemoteDaysEvent
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.map
import circlet.platform.api.KDateTime
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.stringValue

/**
 * The arena id comes from the "arenaId" key, not "_arena". A missing or JSON-null "details" or
 * "cancelledAt" gives null. The string lists become arrays in their JSON order.
 */
suspend fun parse_MeetingRecord(json: JsonElement, context: CallContext): MeetingRecord {
    val obj = json.asObject()
    return MeetingRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        from = parse_KDateTime(obj["from"]!!, context),
        to = parse_KDateTime(obj["to"]!!, context),
        details = obj["details"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        isPrivate = obj["isPrivate"]!!.asValue().boolValue(),
        attendees = obj["attendees"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        events = obj["events"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        cancelledAt = obj["cancelledAt"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * The registry decides how to read the reference and is handed parse_MeetingRecord for the record
 * itself. Because of type erasure, the cast checks only for Ref, not for its type argument.
 */
suspend fun parse_Ref_MeetingRecord(json: JsonElement, context: CallContext): Ref<MeetingRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_MeetingRecord(element, ctx) } as Ref<MeetingRecord>

/**
 * Keeps the array's order; an empty array gives an empty array.
 */
suspend fun parse_Array_Ref_MeetingRecord(json: JsonElement, context: CallContext): Array<Ref<MeetingRecord>> =
    json.asArray().map { x -> parse_Ref_MeetingRecord(x, context) }.toTypedArray()

/**
 * Reads nothing from json. The same holds for every parser below that only calls a no-argument
 * constructor.
 */
fun parse_BirthdayEvent(json: JsonElement, context: CallContext): BirthdayEvent = BirthdayEvent()

suspend fun parse_Array_BirthdayEvent(json: JsonElement, context: CallContext): Array<BirthdayEvent> =
    json.asArray().map { x -> parse_BirthdayEvent(x, context) }.toTypedArray()

/**
 * The extension and the top-level function compile to the same JVM signature: the receiver becomes
 * the first parameter, followed by context and the continuation. The extension therefore needs its
 * own JVM name to avoid a clash, and the same applies to the one below.
 */
@JvmName("Array_BirthdayEventOf")
suspend fun JsonElement.parse_Array_BirthdayEvent(context: CallContext): Array<BirthdayEvent> = parse_Array_BirthdayEvent(this, context)

fun parse_RemoteDaysEvent(json: JsonElement, context: CallContext): RemoteDaysEvent = RemoteDaysEvent()

suspend fun parse_Array_RemoteDaysEvent(json: JsonElement, context: CallContext): Array<RemoteDaysEvent> =
    json.asArray().map { x -> parse_RemoteDaysEvent(x, context) }.toTypedArray()

@JvmName("Array_RemoteDaysEventOf")
suspend fun JsonElement.parse_Array_RemoteDaysEvent(context: CallContext): Array<RemoteDaysEvent> = parse_Array_RemoteDaysEvent(this, context)

fun parse_ProfileHolidays(json: JsonElement, context: CallContext): ProfileHolidays = ProfileHolidays()

suspend fun parse_Array_ProfileHolidays(json: JsonElement, context: CallContext): Array<ProfileHolidays> =
    json.asArray().map { x -> parse_ProfileHolidays(x, context) }.toTypedArray()

fun parse_NonWorkingDaysEvent(json: JsonElement, context: CallContext): NonWorkingDaysEvent = NonWorkingDaysEvent()

suspend fun parse_Array_NonWorkingDaysEvent(json: JsonElement, context: CallContext): Array<NonWorkingDaysEvent> =
    json.asArray().map { x -> parse_NonWorkingDaysEvent(x, context) }.toTypedArray()

fun parse_MembershipEvent(json: JsonElement, context: CallContext): MembershipEvent = MembershipEvent()

suspend fun parse_Array_MembershipEvent(json: JsonElement, context: CallContext): Array<MembershipEvent> =
    json.asArray().map { x -> parse_MembershipEvent(x, context) }.toTypedArray()

fun parse_HolidaysEvent(json: JsonElement, context: CallContext): HolidaysEvent = HolidaysEvent()

suspend fun parse_Array_HolidaysEvent(json: JsonElement, context: CallContext): Array<HolidaysEvent> =
    json.asArray().map { x -> parse_HolidaysEvent(x, context) }.toTypedArray()

fun parse_CalendarIcsInfo(json: JsonElement, context: CallContext): CalendarIcsInfo = CalendarIcsInfo()

fun parse_CalendarExtendedInfo(json: JsonElement, context: CallContext): CalendarExtendedInfo = CalendarExtendedInfo()

suspend fun parse_Array_CalendarExtendedInfo(json: JsonElement, context: CallContext): Array<CalendarExtendedInfo> =
    json.asArray().map { x -> parse_CalendarExtendedInfo(x, context) }.toTypedArray()

/**
 * Writes the constant's name, so renaming an EventParticipationStatus constant changes the wire
 * value.
 */
fun jsonify_EventParticipationStatus(value: EventParticipationStatus, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}
