package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ResponsePacket
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asSelf
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

/**
 * "id", "path" and "payload" are required, so a missing key throws NullPointerException from !!.
 * The other fields become null when absent. "payload" is kept as the unparsed element.
 */
suspend fun JsonElement.parse_ResponsePacket(context : CallContext): ResponsePacket = ResponsePacket (
    id = asObject()["id"]!!.asValue().intValue(),
    path = asObject()["path"]!!.asValue().stringValue(),
    payload = asObject()["payload"]!!.asSelf(),
    meta = asObject()["meta"]?.parse_PacketMeta(context),
    failure = asObject()["failure"]?.parse_FailureInfo(context),
    stats = asObject()["stats"]?.parse_ServerStats(context),
    updates = asObject()["updates"]?.parse_Array_Update(context),
    extraRefs = asObject()["extraRefs"]?.parse_Array_String(context),
    epoch = asObject()["epoch"]?.asValue()?.longValue()
)
public fun  ValidationError.jsonify_ValidationError(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) : Unit {
    with(__builder) {
        put("message", message)
    
        // A null parameter leaves out the key, so readers must treat it as optional.
        parameter?.let {
            put("parameter", it)
        }
    }
}
private fun  ValidationResult.jsonify_ValidationResult(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) : Unit {
    with(__builder) {
        "errors".putArray {
            // Errors keep their list order, and each is written as a nested object.
            this@jsonify_ValidationResult.errors.forEach { 
                pushValue {
                    value {
                        it.jsonify_ValidationError(this, __registry)
                    }
                }
            }
        }
        put("printAllErrors", printAllErrors)
    }
}
private fun  FailureInfo.jsonify_FailureInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) : Unit {
    with(__builder) {
        // Each failure kind is written only when set, so null fields are left out of the object
        // instead of being written as JSON null.
        authenticationError?.let {
            put("authenticationError", it)
        }
    
        notFoundError?.let {
            put("notFoundError", it)
        }
    
        requestError?.let {
            put("requestError", it)
        }
    
        securityError?.let {
            put("securityError", it)
        }
    
        transportError?.let {
            put("transportError", it)
        }
    
        validationError?.let {
            "validationError".putValue {
                value {
                    if (it != null) {
                        it.jsonify_ValidationResult(this, __registry)
                    }
                }
            }
        }
    }
}
