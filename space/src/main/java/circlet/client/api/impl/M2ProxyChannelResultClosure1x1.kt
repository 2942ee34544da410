/*
 * Parses a JSON call result into a channel record reference using the nullable-reference parse
 * variant, and passes the call context along.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxyChannelResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<M2ChannelRecord> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<M2ChannelRecord> {
        return json.parse_RefNullable_M2ChannelRecord(context)
    }
}
