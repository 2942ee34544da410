/*
 * Converts a JSON element into a Ref to an M2ChannelRecord: invoke forwards the element and call
 * context to parse_Ref_M2ChannelRecord and returns its value.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class M2ProxyResolveP2PChannelResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<M2ChannelRecord> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<M2ChannelRecord> {
        return parse_Ref_M2ChannelRecord(json, context)
    }
}
