/*
 * Parses each live update packet of the running workspaces channel, returning the update together
 * with the context used to read it.
 */
package circlet.rd.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.RunningWorkspacesInRepositoryUpdate

// Parses each channel packet with a fresh call context of the proxy's service.
internal class RdWorkspaceServiceProxyGetRunningWorkspacesInRepositoryChannelResultChannelClosure1x1(
    private val proxy: RdWorkspaceServiceProxy
) : suspend (Packet) -> ParseResult<RunningWorkspacesInRepositoryUpdate> {
    override suspend fun invoke(it: Packet): ParseResult<RunningWorkspacesInRepositoryUpdate> {
        // A new context is built per packet, so nothing recorded while reading one packet carries
        // into the next.
        val context = CallContext(proxy.__service)
        val update = parse_RunningWorkspacesInRepositoryUpdate(it.payload, context)
        // The same context goes back with the update, so the caller sees what the parser used.
        return ParseResult(update, context)
    }
}
