/*
 * Turns a Packet's payload into a ParseResult carrying a Ref to an M2ChannelRecord.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Packet
import circlet.platform.api.Ref
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class M2ProxyWaitForChannelResultChannelClosure1x1(private val proxy: M2Proxy) :
    suspend (Packet) -> ParseResult<Ref<M2ChannelRecord>> {
    override suspend fun invoke(packet: Packet): ParseResult<Ref<M2ChannelRecord>> {
        // A new context is made for each packet from the proxy's service; that same instance
        // parses the payload and is returned with the ref.
        val context = CallContext(proxy.__service)
        val ref = packet.payload.parse_Ref_M2ChannelRecord(context)
        return ParseResult(ref, context)
    }
}
