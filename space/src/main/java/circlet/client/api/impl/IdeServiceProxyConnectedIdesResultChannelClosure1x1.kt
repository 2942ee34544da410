/*
 * Parses each packet from the connected-IDEs channel into a list of ConnectedIde, paired with the
 * call context used for parsing.
 */
package circlet.client.api.impl

import circlet.client.api.ide.ConnectedIde
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class IdeServiceProxyConnectedIdesResultChannelClosure1x1(
    private val receiver: IdeServiceProxy
) : suspend (Packet) -> ParseResult<List<ConnectedIde>> {
    override suspend fun invoke(packet: Packet): ParseResult<List<ConnectedIde>> {
        // A new context is made for each packet, tied to the proxy's service; the parser and the
        // returned ParseResult share it.
        val context = CallContext(receiver.__service)
        return ParseResult(packet.payload.parse_List_ConnectedIde(context), context)
    }
}
