/*
 * Turns each packet on the widgets channel into personal workspaces data for widgets by parsing
 * the packet payload.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.PersonalWorkspacesForWidgets

internal class RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesForWidgetsChannelResultChannelClosure1x1(private val proxy: RdPersonalWorkspacesServiceProxy) : suspend (circlet.platform.api.Packet) -> ParseResult<PersonalWorkspacesForWidgets> {
    override suspend fun invoke(packet: circlet.platform.api.Packet): ParseResult<PersonalWorkspacesForWidgets> {
        // The context is created here per packet rather than passed in, and it goes back to the
        // caller with the parsed value.
        val context = CallContext(proxy.__service)
        return ParseResult(parse_PersonalWorkspacesForWidgets(packet.payload, context), context)
    }
}
