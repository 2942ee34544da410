/*
 * Builds a SyncBatch of CustomEmojiInfo from a JSON reply, leaving the parsing, with the given
 * call context, to parse_SyncBatch_CustomEmojiInfo.
 */
package circlet.client.api.impl

import circlet.client.api.CustomEmojiInfo
import circlet.platform.api.CallContext
import runtime.batch.SyncBatch
import runtime.json.JsonElement

internal class EmojisProxyGetSyncBatchResultClosure1x1 : suspend (JsonElement, CallContext) -> SyncBatch<CustomEmojiInfo> {
    override suspend fun invoke(json: JsonElement, context: CallContext): SyncBatch<CustomEmojiInfo> {
        return parse_SyncBatch_CustomEmojiInfo(json, context)
    }
}
