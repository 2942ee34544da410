package circlet.client.api.impl

import circlet.client.api.CalendarEventKind
import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.stringValue

// The members' status badges and their subscription, as the user status service sends and takes them.

fun jsonify_UserStatusSubscriptionMod(value: UserStatusSubscriptionMod, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // className is written before any other key. All adds nothing further, and Users always sends
    // its array, even when it is empty.
    builder.put("className", value::class.simpleName!!)
    with(builder) {
        when (value) {
            is UserStatusSubscriptionMod.All -> {}
            is UserStatusSubscriptionMod.Users -> "users".putArray { value.users.forEach { push(it) } }
            is UserStatusSubscriptionMod.UsersMod -> {
                // A null add or remove leaves its key out, while an empty list sends an empty
                // array, so the two differ on the wire.
                value.add?.let { add -> "add".putArray { add.forEach { push(it) } } }
                value.remove?.let { remove -> "remove".putArray { remove.forEach { push(it) } } }
            }
        }
    }
}

/**
 * userId is required. system and custom each turn an absent key or JSON null into null, so a badge
 * may carry neither.
 */
fun parse_UserStatusBadge(json: JsonElement, context: CallContext): UserStatusBadge {
    val obj = json.asObject()
    return UserStatusBadge(
        userId = obj["userId"]!!.asValue().stringValue(),
        system = obj["system"]?.takeUnless { it.isNull() }?.let { parse_UserStatusData(it, context) },
        custom = obj["custom"]?.takeUnless { it.isNull() }?.let { parse_UserCustomStatus(it, context) }
    )
}

/**
 * text, icon and available must be present. eventKind must match a CalendarEventKind constant name
 * exactly, or enumValueOf throws.
 */
fun parse_UserStatusData(json: JsonElement, context: CallContext): UserStatusData {
    val obj = json.asObject()
    return UserStatusData(
        text = obj["text"]!!.asValue().stringValue(),
        icon = parse_UserStatusIcon(obj["icon"]!!, context),
        available = obj["available"]!!.asValue().boolValue(),
        duration = obj["duration"]?.takeUnless { it.isNull() }?.let { parse_UserStatusDuration(it, context) },
        eventKind = obj["eventKind"]?.takeUnless { it.isNull() }?.let { enumValueOf<CalendarEventKind>(it.asValue().stringValue()) }
    )
}

/**
 * Icon is the only known subtype. Any other className fails with an error naming it instead of
 * falling back.
 */
fun parse_UserStatusIcon(json: JsonElement, context: CallContext): UserStatusIcon =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Icon" -> UserStatusIcon.Icon(json.asObject()["name"]!!.asValue().stringValue())
        else -> error("Unknown UserStatusIcon subtype $className")
    }

/**
 * Only Time is known, and its tillDateTime is required.
 */
fun parse_UserStatusDuration(json: JsonElement, context: CallContext): UserStatusDuration =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Time" -> UserStatusDuration.Time(parse_KDateTime(json.asObject()["tillDateTime"]!!, context))
        else -> error("Unknown UserStatusDuration subtype $className")
    }

/**
 * Only available is required. customName and till become null when absent or JSON null.
 */
fun parse_UserCustomStatus(json: JsonElement, context: CallContext): UserCustomStatus {
    val obj = json.asObject()
    return UserCustomStatus(
        customName = obj["customName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        available = obj["available"]!!.asValue().boolValue(),
        till = obj["till"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) }
    )
}

/**
 * Reload reads no further keys, while Update requires statuses.
 */
suspend fun parse_UserStatusUpdate(json: JsonElement, context: CallContext): UserStatusUpdate =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Reload" -> UserStatusUpdate.Reload
        "Update" -> UserStatusUpdate.Update(parse_List_UserStatusBadge(json.asObject()["statuses"]!!, context))
        else -> error("Unknown UserStatusUpdate subtype $className")
    }
