/*
 * Decodes a JSON reply into a Batch of EmojiSearchMatchData, leaving the parsing, with its call
 * context, to parse_Batch_EmojiSearchMatchData.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiSearchMatchData
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class EmojisProxySearch2ResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<EmojiSearchMatchData> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<EmojiSearchMatchData> {
        return parse_Batch_EmojiSearchMatchData(json, context)
    }
}
