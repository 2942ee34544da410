package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.PacketMeta
import circlet.platform.api.RequestPacket
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.mapCatchWarning
import libraries.priratia.KLogger
import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

private lateinit var log: KLogger

suspend fun JsonElement.parse_RequestPacket(context: CallContext): RequestPacket {
    // id, path and payload are required, so a missing key throws NullPointerException on !!. meta,
    // mid and mac are optional and become null when absent.
    val id: Int = get(this.asObject(), "id")!!.asValue().intValue()
    val path: String = get(this.asObject(), "path")!!.asValue().stringValue()
    val payload: JsonElement = get(this.asObject(), "payload")!!.asSelf()
    val meta: PacketMeta? = get(this.asObject(), "meta")?.parse_PacketMeta(context)
    val mid: String? = get(this.asObject(), "mid")?.asValue()?.stringValue()
    val mac: String? = get(this.asObject(), "mac")?.asValue()?.stringValue()
    return RequestPacket(id, path, payload, meta, mid, mac)
}

/**
 * Optional fields are written only when non-null, so parse_RequestPacket reads an omitted key back
 * as null. Keys are written in alphabetical order.
 */
fun RequestPacket.jsonify_RequestPacket(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    builder.put("id", this.id)
    this.mac?.let { builder.put("mac", it) }
    this.meta?.let { meta ->
        with(builder) {
            // the meta value is written as a nested JSON object
            "meta".putValue {
                value {
                    meta.jsonify_PacketMeta(this, __registry)
                }
            }
        }
    }
    this.mid?.let { builder.put("mid", it) }
    builder.put("path", this.path)
    builder.put("payload", this.payload)
}

suspend fun JsonElement.parse_ValidationError(context: CallContext): ValidationError {
    // message is required, while parameter may be absent.
    val message: String = get(this.asObject(), "message")!!.asValue().stringValue()
    val parameter: String? = get(this.asObject(), "parameter")?.asValue()?.stringValue()
    return ValidationError(message, parameter)
}

suspend fun JsonElement.parse_Array_ValidationError(context: CallContext): Array<ValidationError>
{
    val array = this.asArray()
    // Reads the file-level lateinit log, which must be assigned before this runs, or Kotlin throws
    // UninitializedPropertyAccessException.
    val res = array.mapCatchWarning(log) {
        it.parse_ValidationError(context)
    }
    return res.toTypedArray()
}

private suspend fun JsonElement.parse_ValidationResult(context: CallContext): ValidationResult {
    // Both keys are required, so a missing one throws on !!.
    val es = get(this.asObject(), "errors")!!.parse_Array_ValidationError(context)
    val printAllErrors = get(this.asObject(), "printAllErrors")!!.asValue().boolValue()
    return ValidationResult(es, printAllErrors)
}

/**
 * Every field is optional and an absent key yields null. validationError is parsed as a nested
 * ValidationResult object.
 */
private suspend fun JsonElement.parse_FailureInfo(context: CallContext): FailureInfo {
    val authenticationError: String? = get(this.asObject(), "authenticationError")?.asValue()?.stringValue()
    val securityError: String? = get(this.asObject(), "securityError")?.asValue()?.stringValue()
    val validationError: ValidationResult? = get(this.asObject(), "validationError")?.parse_ValidationResult(context)
    val requestError: String? = get(this.asObject(), "requestError")?.asValue()?.stringValue()
    val transportError: String? = get(this.asObject(), "transportError")?.asValue()?.stringValue()
    val notFoundError: String? = get(this.asObject(), "notFoundError")?.asValue()?.stringValue()
    return FailureInfo(
        authenticationError,
        securityError,
        validationError,
        requestError,
        transportError,
        notFoundError
    )
}
