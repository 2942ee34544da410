/*
 * Converts each packet on the V2 personal workspaces channel into a personal workspace update,
 * exactly as the non-V2 channel closure does.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.PersonalWorkspaceUpdate

internal class RdPersonalWorkspacesServiceProxyGetPersonalWorkspacesChannelV2ResultChannelClosure1x1(private val proxy: RdPersonalWorkspacesServiceProxy) : suspend (circlet.platform.api.Packet) -> ParseResult<PersonalWorkspaceUpdate> {
    override suspend fun invoke(packet: circlet.platform.api.Packet): ParseResult<PersonalWorkspaceUpdate> {
        // Each invocation gets a fresh context, and that same object is returned inside the
        // ParseResult.
        val context = CallContext(proxy.__service)
        return ParseResult(parse_PersonalWorkspaceUpdate(packet.payload, context), context)
    }
}
