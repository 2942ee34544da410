/*
 * Reads a JSON element into a Ref<PostponedChannelItem>, wrapped as a suspend function of the
 * element and a call context.
 */
package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyDeletePostponedMessageResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<PostponedChannelItem> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<PostponedChannelItem> = json.parse_Ref_PostponedChannelItem(context)
}
