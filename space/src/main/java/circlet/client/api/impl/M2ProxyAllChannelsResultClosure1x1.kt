/*
 * Turns a JSON call result into a batch of all-channels list entries by handing the element and
 * its call context to the matching batch parse extension.
 */
package circlet.client.api.impl

import circlet.client.api.AllChannelsListEntry
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxyAllChannelsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<AllChannelsListEntry> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<AllChannelsListEntry> {
        return json.parse_Batch_AllChannelsListEntry(context)
    }
}
