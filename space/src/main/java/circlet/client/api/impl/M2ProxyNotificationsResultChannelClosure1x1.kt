/*
 * Turns each incoming Packet into a ParseResult that pairs a Ref to a ChannelItemRecord with the
 * context it was parsed under.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Packet
import circlet.platform.api.Ref
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class M2ProxyNotificationsResultChannelClosure1x1(private val m2Proxy: M2Proxy) : suspend (Packet) -> ParseResult<Ref<ChannelItemRecord>> {
    override suspend fun invoke(it : Packet): ParseResult<Ref<ChannelItemRecord>> {
        // The caller passes only a packet and no context, so each call builds a fresh one from the
        // proxy's service and uses it for both parsing and the result.
        val context: CallContextImpl = CallContext(m2Proxy.__service)
        val r : Ref<ChannelItemRecord> = parse_Ref_ChannelItemRecord(it.payload, context)
        return ParseResult(r, context)
    }
}
