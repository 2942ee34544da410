/*
 * Parses a JSON element into a reference to a PostponedChannelItem with the caller's context, in
 * the same way as the send-postponed closure.
 */
package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxySendNowPostponedMessageResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Ref<PostponedChannelItem> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<PostponedChannelItem> =
            parse_Ref_PostponedChannelItem(json, context)
}
