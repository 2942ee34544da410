/*
 * Turns each packet pushed for the await-read-event call into a ParseResult that holds the decoded
 * Boolean together with the CallContext used to decode it.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

// Parses a pushed packet's payload as a boolean read event.
internal class WebNotificationsServiceProxyAwaitReadEventResultChannelClosure1x1(
    private val proxy : WebNotificationsServiceProxy
) : suspend (Packet) -> ParseResult<Boolean> {
    override suspend fun invoke(packet : Packet) : ParseResult<Boolean> {
        // Each call makes its own context from the proxy's service, and that same instance goes to
        // the parser and is returned in the result.
        val context = CallContext(proxy.__service)
        return ParseResult(parse_Boolean(packet.payload, context), context)
    }
}
