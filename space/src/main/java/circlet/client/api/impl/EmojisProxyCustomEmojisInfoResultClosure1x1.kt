/*
 * Turns the JSON reply of a custom-emoji info call into a Batch of CustomEmojiInfo by handing the
 * element and call context to parse_Batch_CustomEmojiInfo.
 */
package circlet.client.api.impl

import circlet.client.api.CustomEmojiInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class EmojisProxyCustomEmojisInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<CustomEmojiInfo> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<CustomEmojiInfo> {
        return parse_Batch_CustomEmojiInfo(json, context)
    }
}
