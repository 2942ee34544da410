/*
 * Turns a JsonElement and CallContext into List<MobilePushEvent> by delegating to
 * parse_List_MobilePushEvent.
 */
package circlet.client.api.impl

import circlet.client.api.MobilePushEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Implements the function type directly, so an instance can be invoked like a lambda.
 */
internal class SettingsProxyLastPushEventsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<MobilePushEvent> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<MobilePushEvent> =
        parse_List_MobilePushEvent(json, context)
}
