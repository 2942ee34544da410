/*
 * Decodes a packet pushed on a channel. The payload is parsed as Unit, and Unit is returned with
 * the context made for that packet.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class FeatureFlagsProxyFlagsUpdatedResultChannelClosure1x1(private val proxy: FeatureFlagsProxy) : suspend (Packet) -> ParseResult<Unit> {
    override suspend fun invoke(packet: Packet): ParseResult<Unit> {
        // Each packet gets a new context bound to the proxy's service.
        val context = CallContext(proxy.__service)
        packet.payload.parse_Unit(context)
        return ParseResult(Unit, context)
    }
}
