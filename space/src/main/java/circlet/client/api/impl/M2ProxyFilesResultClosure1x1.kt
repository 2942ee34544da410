/*
 * Parses a JSON element into a Batch of ChannelInfoAttachment through a suspend function of the
 * element and a call context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelInfoAttachment
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyFilesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<ChannelInfoAttachment> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ChannelInfoAttachment> = json.parse_Batch_ChannelInfoAttachment(context)
}
