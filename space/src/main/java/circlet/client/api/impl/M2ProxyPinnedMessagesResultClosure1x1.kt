/*
 * Reads a JSON reply into a Batch of Refs to ChannelItemRecord; invoke passes both arguments
 * unchanged to parse_Batch_Ref_ChannelItemRecord and returns what it gives back.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyPinnedMessagesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<ChannelItemRecord>> {
    override suspend fun invoke(json : JsonElement, context : CallContext): Batch<Ref<ChannelItemRecord>> {
        return parse_Batch_Ref_ChannelItemRecord(json, context)
    }
}
