package circlet.rd.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.IdeType

/**
 * Parses the payload of an incoming packet in a fresh call context of the proxy's service.
 */
internal class RdConfigServiceProxyGetIdeTypesFluxResultChannelClosure1x1(private val proxy: RdConfigServiceProxy) :
    suspend (Packet) -> ParseResult<List<IdeType>> {

    override suspend fun invoke(packet: Packet): ParseResult<List<IdeType>> {
        // A packet carries no call context, so a new one is built for each packet.
        val context = CallContext(proxy.__service)
        // The context goes back with the parsed list so the caller gets the one used while
        // parsing.
        return ParseResult(parse_List_IdeType(packet.payload, context), context)
    }
}
