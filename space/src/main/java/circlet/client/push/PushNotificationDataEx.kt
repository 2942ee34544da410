/*
 * Reads push notification data from a string map: the "info" and "typed_payload" entries hold JSON
 * text that tryParse decodes with a fresh call context over the global serialization registry. A
 * missing key yields null silently; a parse failure is logged and also yields null.
 */
package circlet.client.push

import circlet.client.api.impl.parse_PushNotificationInfo
import circlet.client.api.push.PushNotificationInfo
import circlet.client.api.push.PushNotificationPayload
import circlet.platform.api.CallContext
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.jsonObject

private val log: KLogger = KLoggers.logger()

private val DefaultRegistry = ExtendableSerializationRegistry.global

suspend fun Map<String, String>.tryFindPushDataInfo(): PushNotificationInfo? =
    this["info"]?.tryParse { context -> parse_PushNotificationInfo(this, context) }

suspend fun Map<String, String>.tryFindPushDataPayload(): PushNotificationPayload? =
    this["typed_payload"]?.tryParse { context -> context.registry.deserialize(asObject(), context) as PushNotificationPayload }

// Parses the JSON text with the given parser; logs and returns null on any failure.
private inline fun <reified T> String.tryParse(parser: JsonObject.(CallContext) -> T): T? {
    return try {
        val json = jsonObject(this)
        val ctx = CallContextImpl(DefaultRegistry, null)
        json.parser(ctx).also {
            // Refs gathered in the context are not resolved here; they only cause a warning, and
            // the value is still returned.
            if (ctx.refs.isNotEmpty()) {
                log.warn { "Detected refs while parsing ${T::class.simpleName}." }
            }
        }
    }
    catch (t: Throwable) {
        log.error(t) { "Unexpected exception while trying to parse ${T::class.simpleName}." }
        null
    }
}
