/*
 * Parses a JSON element into a list of ChannelItemRecord references, using the caller's context;
 * all the parsing is delegated to parse_List_Ref_ChannelItemRecord.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxySendMessagesResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<Ref<ChannelItemRecord>> {

    override suspend fun invoke(json: JsonElement, context: CallContext): List<Ref<ChannelItemRecord>> =
            parse_List_Ref_ChannelItemRecord(json, context)
}
