/*
 * Suspending function object yielding a Batch of BranchInfo; it forwards the JsonElement and
 * CallContext to parse_Batch_BranchInfo and returns its result.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetFilteredHeadsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<BranchInfo> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<BranchInfo> = json.parse_Batch_BranchInfo(context)
}
