/*
 * Turns each packet pushed on the subscribe channel into a ParseResult of WebNotificationEvent
 * items, which differs from the DTO variant only in the list parser it calls.
 */
package circlet.client.api.impl

import circlet.client.api.WebNotificationEvent
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

// Parses a pushed packet's payload as a list of notification events.
internal class WebNotificationsServiceProxySubscribeResultChannelClosure1x1(
    private val proxy : WebNotificationsServiceProxy
) : suspend (Packet) -> ParseResult<List<WebNotificationEvent>> {
    override suspend fun invoke(packet : Packet) : ParseResult<List<WebNotificationEvent>> {
        // Each packet gets a fresh context from the proxy's service, and that context is returned
        // next to the parsed list.
        val context = CallContext(proxy.__service)
        return ParseResult(parse_List_WebNotificationEvent(packet.payload, context), context)
    }
}
