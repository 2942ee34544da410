/*
 * Decodes a packet pushed on the features-updated channel into a Unit parse result, built with a
 * new context from the proxy's service.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class BillingAdminProxyFeaturesUpdatedResultChannelClosure1x1(
    private val proxy: BillingAdminProxy
) : suspend (Packet) -> ParseResult<Unit> {
    override suspend fun invoke(packet: Packet): ParseResult<Unit> {
        val cc = CallContext(proxy.__service)

        // The context passed to the parser is the one returned with the result.
        return ParseResult(parse_Unit(packet.payload, cc), cc)
    }
}
