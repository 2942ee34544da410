/*
 * Turns each incoming packet's payload into a list of UserPresence and pairs it with the call
 * context used for that parse.
 */
package circlet.client.api.impl

import circlet.client.api.UserPresence
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class UserPresenceServiceProxySubscribeForPresenceUpdatesBatchedResultChannelClosure1x1(
    private val proxy: UserPresenceServiceProxy
) : suspend (Packet) -> ParseResult<List<UserPresence>> {
    override suspend fun invoke(batch: Packet): ParseResult<List<UserPresence>> {
        // A fresh context is built from the proxy's service on every call, so no two packets share
        // one.
        val ctx = CallContext(proxy.__service)
        val parsed: List<UserPresence> = parse_List_UserPresence(batch.payload, ctx)
        // The same context goes back with the list, so the caller gets the context the parse
        // actually used.
        return ParseResult(parsed, ctx)
    }
}
