/*
 * Decodes a JSON element into a Batch of EntityHit through parse_Batch_EntityHit, the same parser
 * the quick-search closure calls.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class FullTextSearchProxySearchDataResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<EntityHit> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<EntityHit> = parse_Batch_EntityHit(json, context)
}
