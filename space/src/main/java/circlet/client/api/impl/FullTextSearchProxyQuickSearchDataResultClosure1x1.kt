/*
 * Turns a JSON element into a Batch of EntityHit values by passing it, along with the call
 * context, to parse_Batch_EntityHit.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class FullTextSearchProxyQuickSearchDataResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<EntityHit> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<EntityHit> = parse_Batch_EntityHit(json, context)
}
