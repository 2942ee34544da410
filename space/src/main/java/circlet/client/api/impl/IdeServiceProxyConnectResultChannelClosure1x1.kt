/*
 * Parses each packet from the IDE connect channel into an IdeRequest, paired with the call context
 * used for parsing.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeRequest
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class IdeServiceProxyConnectResultChannelClosure1x1(
    private val receiver: IdeServiceProxy
) : suspend (Packet) -> ParseResult<IdeRequest> {
    override suspend fun invoke(packet: Packet): ParseResult<IdeRequest> {
        // Built fresh for every packet from the proxy's service; the parser and the ParseResult
        // share this one instance.
        val context = CallContext(receiver.__service)
        return ParseResult(packet.payload.parse_IdeRequest(context), context)
    }
}
