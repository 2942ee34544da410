/*
 * Converts a JSON reply into a Batch of strings by passing the element and its call context to
 * parse_Batch_String.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class EmojisProxyEmojiListResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<String> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<String> {
        return parse_Batch_String(json, context)
    }
}
