/*
 * Acts as a suspend function object that reads a JSON reply into a Ref to a ChannelItemRecord,
 * parsing it under the caller's call context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxyMessageResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<ChannelItemRecord> {
    override suspend fun invoke(json : JsonElement, context : CallContext): Ref<ChannelItemRecord> {
        return parse_Ref_ChannelItemRecord(json, context)
    }
}
