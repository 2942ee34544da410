/*
 * Turns each packet arriving on the personal workspaces channel into a personal workspace update
 * by parsing its payload, and returns the update together with the context used to parse it.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.PersonalWorkspaceUpdate

internal class RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelResultChannelClosure1x1(private val proxy: RdPersonalWorkspacesServiceProxy) : suspend (circlet.platform.api.Packet) -> ParseResult<PersonalWorkspaceUpdate> {
    override suspend fun invoke(packet: circlet.platform.api.Packet): ParseResult<PersonalWorkspaceUpdate> {
        // A new context is built from the proxy's service for every packet, so packets do not
        // share one.
        val context = CallContext(proxy.__service)
        return ParseResult(parse_PersonalWorkspaceUpdate(packet.payload, context), context)
    }
}
