/*
 * Turns a JSON element into a Batch of BranchDetails by handing it, with the call context, to
 * parse_Batch_BranchDetails.
 */
package circlet.client.api.impl

import circlet.client.api.BranchDetails
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetBranchesResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<BranchDetails> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<BranchDetails> = parse_Batch_BranchDetails(json, context)
}
