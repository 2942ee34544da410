/*
 * Decodes the initial JSON result of subscribe into a WebNotificationEvent list, passing the
 * caller's context to the parser the channel closure also uses.
 */
package circlet.client.api.impl

import circlet.client.api.WebNotificationEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class WebNotificationsServiceProxySubscribeResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> List<WebNotificationEvent> {
    override suspend fun invoke(json : JsonElement, context : CallContext) : List<WebNotificationEvent> {
        return parse_List_WebNotificationEvent(json, context)
    }
}
