/*
 * Turns a JSON element into an EntityHit by handing it and its call context to parse_EntityHit.
 */
package circlet.client.api.impl

import circlet.client.api.EntityHit
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FullTextSearchProxyHitByIdResultClosure1x1 : suspend (JsonElement, CallContext) -> EntityHit {
    override suspend fun invoke(json: JsonElement, context: CallContext): EntityHit = parse_EntityHit(json, context)
}
