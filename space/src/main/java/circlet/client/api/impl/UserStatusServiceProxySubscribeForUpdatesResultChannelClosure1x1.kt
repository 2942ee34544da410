/*
 * Parses each packet's payload into one UserStatusUpdate and returns it in a ParseResult together
 * with the context used for parsing.
 */
package circlet.client.api.impl

import circlet.client.api.UserStatusUpdate
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class UserStatusServiceProxySubscribeForUpdatesResultChannelClosure1x1(
    private val proxy: UserStatusServiceProxy
) : suspend (Packet) -> ParseResult<UserStatusUpdate> {
    override suspend fun invoke(packet: Packet): ParseResult<UserStatusUpdate> {
        // Every invocation creates its own context from the proxy's service. That context is the
        // one returned with the parsed update.
        val ctx = CallContext(proxy.__service)
        val parsed: UserStatusUpdate = parse_UserStatusUpdate(packet.payload, ctx)
        return ParseResult(parsed, ctx)
    }
}
