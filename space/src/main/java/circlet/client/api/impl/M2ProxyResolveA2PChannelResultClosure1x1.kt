/*
 * Acts as a suspend function object that parses a JSON reply into a Ref to an M2ChannelRecord,
 * using the call context the caller supplies.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxyResolveA2PChannelResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<M2ChannelRecord> {
    override suspend fun invoke(json : JsonElement, context : CallContext): Ref<M2ChannelRecord> {
        return parse_Ref_M2ChannelRecord(json, context)
    }
}
