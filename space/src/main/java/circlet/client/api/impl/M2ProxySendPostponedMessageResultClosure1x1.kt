/*
 * Parses a JSON element into a single PostponedChannelItem reference using the caller's context,
 * with all the work done by parse_Ref_PostponedChannelItem.
 */
package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxySendPostponedMessageResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Ref<PostponedChannelItem> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<PostponedChannelItem> =
            parse_Ref_PostponedChannelItem(json, context)
}
