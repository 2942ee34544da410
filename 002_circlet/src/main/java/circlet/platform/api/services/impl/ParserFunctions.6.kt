package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ResponsePacket
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Parsing and JSON-writing functions for response packets, transport service messages and token info.

internal fun ResponsePacket.jsonify_ResponsePacket(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // Null optional fields are left out of the object rather than written as JSON null.
        epoch?.let { put("epoch", it) }
        extraRefs?.let { "extraRefs".putArray { it.forEach { push(it) } } }
        failure?.let { "failure".putValue { value { it.jsonify_FailureInfo(this, __registry) } } }
        put("id", id)
        meta?.let { "meta".putValue { value { it.jsonify_PacketMeta(this, __registry) } } }
        put("path", path)
        put("payload", payload)
        stats?.let { "stats".putValue { value { it.jsonify_ServerStats(this, __registry) } } }
        updates?.let { "updates".putArray { it.forEach { pushValue { value { it.jsonify_Update(this, __registry) } } } } }
    }
}

/**
 * A missing or unrecognized className fails with an error. A recognized one whose required field
 * is absent throws at the !!.
 */
internal suspend fun JsonElement.parse_TransportServiceMessage(context: CallContext): TransportServiceMessage =
    when(asObject()["className"]?.asValue()?.stringValue()) {
        null -> error("Class name is not found")
        "DatabaseReadOnlyToggle" -> TransportServiceMessage.DatabaseReadOnlyToggle(asObject()["readOnly"]!!.asValue().boolValue())
        "TransportOutdated" -> TransportServiceMessage.TransportOutdated(asObject()["service"]!!.asValue().stringValue())
        "ApiServiceNotFound" -> TransportServiceMessage.ApiServiceNotFound(asObject()["service"]!!.asValue().stringValue())
        else -> error("Class name is not recognized")
    }

internal fun TransportServiceMessage.jsonify_TransportServiceMessage(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The parser matches on this simple class name, so renaming a subclass changes what is written
    // and read. A class with no simple name makes the !! throw.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is TransportServiceMessage.DatabaseReadOnlyToggle -> {
            __builder.put("readOnly", readOnly)
        }
        is TransportServiceMessage.TransportOutdated -> {
            __builder.put("service", service)
        }
        is TransportServiceMessage.ApiServiceNotFound -> {
            __builder.put("service", service)
        }
    }
}

/**
 * accessToken and logoutUrl must be present or the !! throws. An absent expires or refreshToken
 * becomes null.
 */
public suspend fun JsonElement.parse_TokenInfo(context: CallContext): TokenInfo = TokenInfo(
    accessToken = asObject()["accessToken"]!!.asValue().stringValue(),
    expires = asObject()["expires"]?.parse_KDateTime(context),
    refreshToken = asObject()["refreshToken"]?.asValue()?.stringValue(),
    logoutUrl = asObject()["logoutUrl"]!!.asValue().stringValue()
)

public fun TokenInfo.jsonify_TokenInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("accessToken", accessToken)
        // expires is written as a nested value through jsonify_KDateTime, the counterpart of
        // parse_KDateTime used when reading.
        expires?.let { "expires".putValue { value { it.jsonify_KDateTime(this, __registry) } } }
        put("logoutUrl", logoutUrl)
        refreshToken?.let { put("refreshToken", it) }
    }
}
