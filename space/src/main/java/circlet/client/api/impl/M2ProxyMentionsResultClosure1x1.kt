/*
 * Turns a JSON reply into a Batch of MessageWithMention by passing the JSON and its call context
 * unchanged to parse_Batch_MessageWithMention.
 */
package circlet.client.api.impl

import circlet.client.api.MessageWithMention
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyMentionsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<MessageWithMention> {
    override suspend fun invoke(json : JsonElement, context : CallContext): Batch<MessageWithMention> {
        return parse_Batch_MessageWithMention(json, context)
    }
}
