/*
 * Reads a JSON element into a Ref<M2ChannelRecord> through a suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * The implemented function type fixes the suspend modifier, so the inspection that flags it as
 * redundant is silenced.
 */
@Suppress("RedundantSuspendModifier")
internal class M2ProxyCreateChannelResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<M2ChannelRecord> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<M2ChannelRecord> = json.parse_Ref_M2ChannelRecord(context)
}
