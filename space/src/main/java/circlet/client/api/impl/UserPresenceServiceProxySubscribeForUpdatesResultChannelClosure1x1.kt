/*
 * Parses each incoming packet's payload into a single UserPresenceUpdate and returns it wrapped
 * with the call context that parsed it.
 */
package circlet.client.api.impl

import circlet.client.api.UserPresenceUpdate
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class UserPresenceServiceProxySubscribeForUpdatesResultChannelClosure1x1(
    private val proxy: UserPresenceServiceProxy
) : suspend (Packet) -> ParseResult<UserPresenceUpdate> {
    override suspend fun invoke(packet: Packet): ParseResult<UserPresenceUpdate> {
        // A new context per packet, built from the proxy's service. Without the proxy this closure
        // has no service to build it from.
        val ctx = CallContext(proxy.__service)
        val parsed: UserPresenceUpdate = parse_UserPresenceUpdate(packet.payload, ctx)
        return ParseResult(parsed, ctx)
    }
}
