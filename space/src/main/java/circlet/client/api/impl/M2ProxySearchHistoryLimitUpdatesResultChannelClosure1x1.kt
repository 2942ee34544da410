/*
 * Turns each packet pushed on a channel into a ChatLimitUpdate and returns it together with the
 * call context used to parse it.
 */
package circlet.client.api.impl

import circlet.client.api.ChatLimitUpdate
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class M2ProxySearchHistoryLimitUpdatesResultChannelClosure1x1(private val proxy: M2Proxy) :
    suspend (Packet) -> ParseResult<ChatLimitUpdate> {

    override suspend fun invoke(packet: Packet): ParseResult<ChatLimitUpdate> {
        // A new context is built from the proxy's service on every call, so each packet is parsed
        // with its own context.
        val ctx = CallContext(proxy.__service)
        return ParseResult(parse_ChatLimitUpdate(packet.payload, ctx), ctx)
    }
}
