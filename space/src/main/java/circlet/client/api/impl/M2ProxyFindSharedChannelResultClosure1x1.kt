/*
 * Reads a JSON element into a Ref<M2ChannelRecord> that may be null, as a suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyFindSharedChannelResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<M2ChannelRecord>? {

    /**
     * The return type admits null, so callers must handle a missing result.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<M2ChannelRecord>? = json.parse_RefNullable_M2ChannelRecord(context)
}
