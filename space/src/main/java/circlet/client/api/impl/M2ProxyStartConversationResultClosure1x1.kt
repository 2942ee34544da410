/*
 * Parses a JSON element into a reference to an M2ChannelRecord with the caller's context, exactly
 * as the start-thread closure does.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxyStartConversationResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Ref<M2ChannelRecord> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<M2ChannelRecord> =
            parse_Ref_M2ChannelRecord(json, context)
}
