/*
 * Parses the payload of each incoming Packet into WarmupStepsStatuses and returns the result
 * together with the CallContext used for parsing in a ParseResult.
 */
package circlet.rd.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.warmup.WarmupStepsStatuses

internal class RdWarmupServiceProxyWarmupStepsStatusesResultChannelClosure1x1(
    private val proxy: RdWarmupServiceProxy
) : suspend (Packet) -> ParseResult<WarmupStepsStatuses> {
    override suspend fun invoke(packet: Packet): ParseResult<WarmupStepsStatuses> {
        // A fresh context built from the proxy's service is made for every packet, so no context
        // is shared between packets.
        val context = CallContext(proxy.__service)
        val statuses = parse_WarmupStepsStatuses(packet.payload, context)
        return ParseResult(statuses, context)
    }
}
