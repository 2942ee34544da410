/*
 * Suspend function value whose invoke passes a JSON element and call context to
 * parse_Batch_ChannelInfoAttachment and returns its Batch of ChannelInfoAttachment.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelInfoAttachment
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyVideosResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ChannelInfoAttachment> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ChannelInfoAttachment> {
        return (json.parse_Batch_ChannelInfoAttachment(context))
    }
}
