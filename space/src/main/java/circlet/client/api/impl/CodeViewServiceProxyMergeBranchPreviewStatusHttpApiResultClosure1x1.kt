/*
 * Acts as a suspend function value that maps a JSON element to a GitMergeBranchResult, with invoke
 * passing the element and call context to parse_GitMergeBranchResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergeBranchResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyMergeBranchPreviewStatusHttpApiResultClosure1x1 : suspend (JsonElement, CallContext) -> GitMergeBranchResult {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : GitMergeBranchResult =
        parse_GitMergeBranchResult((json), ctx)
}
