package circlet.client.api.impl

import circlet.client.api.TeamRights
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.api.CallContext

// Parses a pushed packet's payload into team rights, bound to a call context of the proxy's service.
internal class PermissionCheckerProxyOwnTeamPermissionsFluxResultChannelClosure1x1(
    private val proxy: PermissionCheckerProxy
) : suspend (Packet) -> ParseResult<TeamRights> {
    override suspend fun invoke(packet: Packet): ParseResult<TeamRights> {
        // A new context is made per packet, so state gathered while parsing one push never leaks
        // into the next; it is returned alongside the value.
        val context = CallContext(proxy.__service)
        val payload = packet.payload
        val o = parse_TeamRights(payload, context)
        return ParseResult(o, context)
    }
}
