/*
 * Turns each packet pushed on the typing channel into an M2Typing value, paired with the context
 * it was parsed in.
 */
package circlet.client.api.impl

import circlet.client.api.M2Typing
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class M2ProxySubscribeForTypingResultChannelClosure1x1(private val proxy: M2Proxy) :
    suspend (Packet) -> ParseResult<M2Typing> {

    override suspend fun invoke(packet: Packet): ParseResult<M2Typing> {
        // Each invocation makes a new context from the proxy's service, so no context object is
        // reused across packets.
        val ctx = CallContext(proxy.__service)
        return ParseResult(parse_M2Typing(packet.payload, ctx), ctx)
    }
}
