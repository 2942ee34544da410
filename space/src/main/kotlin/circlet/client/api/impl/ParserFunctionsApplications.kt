// The parse_ and jsonify_ functions of the applications' API types that the applications' proxy
// calls: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.AppConnectionError
import circlet.client.api.apps.AppInfo
import circlet.client.api.apps.AppsOrdering
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue
import circlet.client.api.apps.ES_AppSettings
import runtime.json.boolValue
import runtime.json.longValue

fun parse_AppInfo(json: JsonElement, context: CallContext): AppInfo = AppInfo()

/**
 * next and data are required. A missing or null totalCount becomes null.
 */
suspend fun parse_Batch_AppInfo(json: JsonElement, context: CallContext): Batch<AppInfo> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_AppInfo(x, context) }
    )
}

suspend fun parse_Batch_Ref_ES_App(json: JsonElement, context: CallContext): Batch<Ref<ES_App>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_ES_App(x, context) }
    )
}

/**
 * id, tombstone and settings are required. location, package and ui become null when missing or
 * JSON null.
 */
suspend fun parse_ES_AppMetadata(json: JsonElement, context: CallContext): ES_AppMetadata {
    val obj = json.asObject()
    return ES_AppMetadata(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        location = obj["location"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        `package` = obj["package"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        settings = parse_ES_AppSettings(obj["settings"]!!, context),
        ui = obj["ui"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

suspend fun parse_Ref_ES_AppMetadata(json: JsonElement, context: CallContext): Ref<ES_AppMetadata> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ES_AppMetadata(element, ctx) } as Ref<ES_AppMetadata>

suspend fun parse_List_Ref_ES_AppMetadata(json: JsonElement, context: CallContext): List<Ref<ES_AppMetadata>> =
    json.asArray().map { x -> parse_Ref_ES_AppMetadata(x, context) }

fun parse_AppConnectionError(json: JsonElement, context: CallContext): AppConnectionError = AppConnectionError()

fun parse_AppCompatibilityStatus(json: JsonElement, context: CallContext): AppCompatibilityStatus = AppCompatibilityStatus()

fun jsonify_AppsOrdering(value: AppsOrdering, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value { }
}

fun jsonify_EndpointAuthCreate(value: EndpointAuthCreate, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_EndpointAppLevelAuthUpdateType(value: EndpointAppLevelAuthUpdateType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_KOption_Boolean(value: KOption<Boolean>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // An empty option writes nothing, leaving the enclosing object empty. An option holding
        // true gives {"value": true}.
        if (value.hasValue) "value".putValue { this.value(value.value) }
    }
}

fun jsonify_KOption_EndpointAppLevelAuthUpdateType(value: KOption<EndpointAppLevelAuthUpdateType>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // Same shape as jsonify_KOption_Boolean: "value" is written only when the option holds
        // one.
        if (value.hasValue) "value".putValue { value { jsonify_EndpointAppLevelAuthUpdateType(value.value, this, registry) } }
    }
}
