/*
 * Parses a JSON call result into a batch of channel attachments, handing all the work to the batch
 * parser and passing the call context along unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelInfoAttachment
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyAttachmentsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ChannelInfoAttachment> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ChannelInfoAttachment> {
        return json.parse_Batch_ChannelInfoAttachment(context)
    }
}
