/*
 * Decodes a JSON element into a Batch of RepositoryDetails, wrapped as a suspending function
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryDetails
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RepositoryServiceProxyFindRepositoriesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<RepositoryDetails> {
    /**
     * Hands the element and the context to parse_Batch_RepositoryDetails and returns its result.
     */
    override suspend fun invoke(json : JsonElement, context : CallContext) : Batch<RepositoryDetails> =
        parse_Batch_RepositoryDetails(json, context)
}
