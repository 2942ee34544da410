// The parse_ and jsonify_ functions of the rights' API types that the application rights proxy
// calls: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.PrincipalIn
import circlet.client.api.RightDTO
import circlet.client.api.RightUpdateDTO
import circlet.common.permissions.RightStatus
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue

/**
 * Keys read with !! are required, and a missing key throws. modificationAuthor,
 * modificationTimestamp and optionalFeature become null whether the key is absent or JSON null.
 */
suspend fun parse_RightDTO(json: JsonElement, context: CallContext): RightDTO {
    val obj = json.asObject()
    return RightDTO(
        rightCode = obj["rightCode"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        group = parse_RightGroupDTO(obj["group"]!!, context),
        description = obj["description"]!!.asValue().stringValue(),
        targetName = obj["targetName"]!!.asValue().stringValue(),
        editable = obj["editable"]!!.asValue().boolValue(),
        status = parse_RightStatus(obj["status"]!!, context),
        modificationAuthor = obj["modificationAuthor"]?.takeUnless { it.isNull() }?.let { parse_CPrincipal(it, context) },
        modificationTimestamp = obj["modificationTimestamp"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        dependencies = obj["dependencies"]!!.asArray().map { x -> x.asValue().stringValue() },
        optionalFeature = obj["optionalFeature"]?.takeUnless { it.isNull() }?.let { parse_OptionalFeature(it, context) }
    )
}

suspend fun parse_List_RightDTO(json: JsonElement, context: CallContext): List<RightDTO> =
    json.asArray().map { x -> parse_RightDTO(x, context) }

/**
 * enumValueOf throws IllegalArgumentException for a name with no matching RightStatus constant, so
 * one unknown status fails the whole RightDTO.
 */
fun parse_RightStatus(json: JsonElement, context: CallContext): RightStatus = enumValueOf<RightStatus>(json.asValue().stringValue())

fun jsonify_RightUpdateDTO(value: RightUpdateDTO, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("rightCode", value.rightCode)
        // The status is sent as its enum name, the same form parse_RightStatus reads back.
        put("status", value.status.name)
    }
}

fun jsonify_PrincipalIn(value: PrincipalIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The simple class name goes out under "className" ahead of the variant's field. Each variant
    // writes exactly one other key: an object for a profile or application, a plain value for
    // built-in.
    builder.put("className", value::class.simpleName!!)
    with(builder) {
        when (value) {
            is PrincipalIn.Profile -> "profile".putObject { jsonify_ProfileIdentifier(value.profile, this, registry) }
            is PrincipalIn.Application -> "application".putObject { jsonify_ApplicationIdentifier(value.application, this, registry) }
            is PrincipalIn.BuiltIn -> put("builtIn", value.builtIn)
        }
    }
}
