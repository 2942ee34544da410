/*
 * Turns each incoming Packet into an RdHotPoolState: a new CallContext is built from the proxy's
 * __service for every packet, used to parse the payload, and returned with the state in a
 * ParseResult.
 */
package circlet.rd.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.RdHotPoolState

internal class RdDevEnvServiceProxyGetHotPoolState2ResultChannelClosure1x1(
    private val proxy: RdDevEnvServiceProxy
) : suspend (Packet) -> ParseResult<RdHotPoolState> {
    override suspend fun invoke(it: Packet): ParseResult<RdHotPoolState> {
        val context = CallContext(proxy.__service)
        return ParseResult(parse_RdHotPoolState(it.payload, context), context)
    }
}
