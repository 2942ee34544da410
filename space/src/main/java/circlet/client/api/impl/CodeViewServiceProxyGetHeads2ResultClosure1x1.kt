/*
 * Suspending function object using the same parser as
 * CodeViewServiceProxyGetFilteredHeadsResultClosure1x1: the JsonElement and CallContext go to
 * parse_Batch_BranchInfo, yielding a Batch<BranchInfo>.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetHeads2ResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<BranchInfo> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<BranchInfo> = json.parse_Batch_BranchInfo(context)
}
