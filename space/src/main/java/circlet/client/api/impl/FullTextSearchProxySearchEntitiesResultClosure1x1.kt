/*
 * Decodes a JSON element into a Batch of SearchEntityModel through parse_Batch_SearchEntityModel;
 * as a suspend function type, it can only be invoked from a coroutine or another suspend function.
 */
package circlet.client.api.impl

import circlet.client.api.search.SearchEntityModel
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class FullTextSearchProxySearchEntitiesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<SearchEntityModel> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<SearchEntityModel> = parse_Batch_SearchEntityModel(json, context)
}
