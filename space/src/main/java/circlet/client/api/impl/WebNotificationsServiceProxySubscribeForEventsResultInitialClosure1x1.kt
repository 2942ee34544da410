/*
 * Decodes the initial JSON result of subscribe-for-events into a DTO event list; the matching
 * channel closure calls the same list parser on later packets.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_WebNotificationEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebNotificationsServiceProxySubscribeForEventsResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> List<DTO_WebNotificationEvent> {
    override suspend fun invoke(json : JsonElement, context : CallContext) : List<DTO_WebNotificationEvent> {
        return parse_List_DTO_WebNotificationEvent(json, context)
    }
}
