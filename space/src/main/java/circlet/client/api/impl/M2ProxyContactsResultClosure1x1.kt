/*
 * Turns a JSON element into a Batch of Ref<ChatContactRecord> through a suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
internal class M2ProxyContactsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<ChatContactRecord>> {

    /**
     * The call context passes unchanged to the parser, and nothing else happens here.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<ChatContactRecord>> = json.parse_Batch_Ref_ChatContactRecord(context)
}
