// The parse_ and jsonify_ functions of the team directory's API types (working days, member
// locations and location maps) that its proxies call: each reads or writes exactly the fields its
// type declares.
package circlet.client.api.impl

import circlet.client.api.TD_LocationStats
import circlet.client.api.TD_MemberInLocationMap
import circlet.client.api.TD_MemberLocation
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.internalCompat
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue

fun parse_TD_WorkingDays(json: JsonElement, context: CallContext): TD_WorkingDays = TD_WorkingDays()

@JvmName("TD_WorkingDaysOf")
suspend fun JsonElement.parse_TD_WorkingDays(context: CallContext): TD_WorkingDays = parse_TD_WorkingDays(this, context)

suspend fun parse_Batch_TD_WorkingDays(json: JsonElement, context: CallContext): Batch<TD_WorkingDays> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_TD_WorkingDays(x, context) }
    )
}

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

fun jsonify_WorkingDaysSpec(value: WorkingDaysSpec, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_KOption_ADateNullable(value: KOption<KotlinXDate?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        if (value.hasValue) value.value.let { x -> "value".putValue { this.value(x?.internalCompat) } }
    }
}

fun parse_TD_MemberLocation(json: JsonElement, context: CallContext): TD_MemberLocation = TD_MemberLocation()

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
