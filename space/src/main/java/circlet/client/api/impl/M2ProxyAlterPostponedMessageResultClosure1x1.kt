/*
 * Parses a JSON call result into a reference to a postponed channel item, passing the call context
 * to the reference parser along with the element.
 */
package circlet.client.api.impl

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxyAlterPostponedMessageResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<PostponedChannelItem> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<PostponedChannelItem> {
        return json.parse_Ref_PostponedChannelItem(context)
    }
}
