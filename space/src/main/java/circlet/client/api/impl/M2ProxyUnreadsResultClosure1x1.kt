/*
 * Suspend function value whose invoke delegates the JSON element and call context to
 * parse_Batch_UnreadMessage, returning a Batch of UnreadMessage.
 */
package circlet.client.api.impl

import circlet.client.api.UnreadMessage
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyUnreadsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<UnreadMessage> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<UnreadMessage> {
        return (json.parse_Batch_UnreadMessage(context))
    }
}
