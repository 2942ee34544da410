/*
 * Converts a JSON response into a Batch of UnfurlsBlockListEntry by passing the JSON and the call
 * context unchanged to parse_Batch_UnfurlsBlockListEntry and returning its result.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlsBlockListEntry
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

@Suppress("ClassName")
internal class UnfurlsProxyListBlockedResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Batch<UnfurlsBlockListEntry> {
    override suspend operator fun invoke(json : JsonElement, callContext : CallContext) : Batch<UnfurlsBlockListEntry> =
        parse_Batch_UnfurlsBlockListEntry(json, callContext)
}
