/*
 * Implements a suspend function type from a JSON element and CallContext to a Batch of
 * IdeVersionDetails, delegating all work to parse_Batch_IdeVersionDetails.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.ide.versions.IdeVersionDetails
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RdConfigServiceProxyFetchIdeVersionsResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Batch<IdeVersionDetails> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<IdeVersionDetails> =
        parse_Batch_IdeVersionDetails(json, context)
}
