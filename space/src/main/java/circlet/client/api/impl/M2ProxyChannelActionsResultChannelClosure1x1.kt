/*
 * Parses a pushed packet for the channel-actions stream into a complete channel-actions value and
 * returns the value together with the call context used to parse it.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelActionsComplete
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class M2ProxyChannelActionsResultChannelClosure1x1(private val proxy: M2Proxy) : suspend (Packet) -> ParseResult<ChannelActionsComplete> {
    override suspend fun invoke(packet: Packet): ParseResult<ChannelActionsComplete> {
        // Each packet gets a new context built from the proxy's service, so every parse result
        // carries its own context.
        val context = CallContext(proxy.__service)
        val parsed = packet.payload.parse_ChannelActionsComplete(context)
        return ParseResult(parsed, context)
    }
}
