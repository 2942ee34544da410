/*
 * Converts a JSON element into a list of references to M2ChannelRecord by delegating to
 * parse_List_Ref_M2ChannelRecord with the same call context, so no parsing happens here.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class SubscriptionsProxySlackChannelsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<M2ChannelRecord>> {
    override suspend fun invoke(json: JsonElement, callContext: CallContext): List<Ref<M2ChannelRecord>> {
        return parse_List_Ref_M2ChannelRecord(json, callContext)
    }
}
