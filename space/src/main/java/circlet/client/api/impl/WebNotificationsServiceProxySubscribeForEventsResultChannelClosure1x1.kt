/*
 * Turns each packet pushed on the subscribe-for-events channel into a ParseResult holding the
 * decoded DTO event list and the CallContext built for that packet.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_WebNotificationEvent
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

// Parses a pushed packet's payload as a list of notification event DTOs.
internal class WebNotificationsServiceProxySubscribeForEventsResultChannelClosure1x1(
    private val proxy : WebNotificationsServiceProxy
) : suspend (Packet) -> ParseResult<List<DTO_WebNotificationEvent>> {
    override suspend fun invoke(packet : Packet) : ParseResult<List<DTO_WebNotificationEvent>> {
        // Each packet gets a fresh context from proxy.__service, and the parser and the returned
        // ParseResult share that one instance.
        val context = CallContext(proxy.__service)
        return ParseResult(parse_List_DTO_WebNotificationEvent(packet.payload, context), context)
    }
}
