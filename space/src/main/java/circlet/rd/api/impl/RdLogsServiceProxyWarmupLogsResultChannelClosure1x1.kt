/*
 * Turns a Packet into a ParseResult. The packet payload is parsed as RdWarmupStepLogs against a
 * CallContext built from the proxy's service.
 */
package circlet.rd.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.RdWarmupStepLogs

internal class RdLogsServiceProxyWarmupLogsResultChannelClosure1x1 (private val proxy: RdLogsServiceProxy) : suspend (Packet) -> ParseResult<RdWarmupStepLogs> {
    override suspend fun invoke(packet : Packet): ParseResult<RdWarmupStepLogs> {
        // A new context is built on every call, so no context is reused between packets. It is
        // returned alongside the value.
        val con = CallContext(proxy.__service)
        val value = parse_RdWarmupStepLogs(packet.payload, con)
        return ParseResult(value, con)
    }

}
