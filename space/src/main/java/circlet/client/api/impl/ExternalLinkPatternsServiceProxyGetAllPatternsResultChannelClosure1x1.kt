/*
 * Turns a packet's payload into a list of external entity patterns, returned in a ParseResult
 * together with the call context used to parse it.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalEntityPattern
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class ExternalLinkPatternsServiceProxyGetAllPatternsResultChannelClosure1x1(private val proxy : ExternalLinkPatternsServiceProxy) : suspend (Packet) -> ParseResult<List<ExternalEntityPattern>> {
    override suspend operator fun invoke(packet: Packet): ParseResult<List<ExternalEntityPattern>> {
        // A fresh context is built from the proxy's service on every call, so no context is shared
        // between packets.
        val context = CallContext(proxy.__service)
        val patterns: List<ExternalEntityPattern> = parse_List_ExternalEntityPattern(packet.payload, context)
        return ParseResult(patterns, context)
    }
}
