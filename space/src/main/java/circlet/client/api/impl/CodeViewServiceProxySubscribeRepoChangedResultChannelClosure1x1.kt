/*
 * Parses each incoming packet's payload as Unit and returns a ParseResult that pairs that result
 * with the call context used to parse it.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class CodeViewServiceProxySubscribeRepoChangedResultChannelClosure1x1(
    private val proxy: CodeViewServiceProxy
) : suspend (Packet) -> ParseResult<Unit> {
    override suspend fun invoke(packet: Packet) : ParseResult<Unit> {
        // A fresh CallContext is built from the proxy's __service for every packet, so contexts
        // are never shared between packets.
        val context = CallContext(proxy.__service)
        val result = parse_Unit(packet.payload, context)
        return ParseResult(result, context)
    }
}
