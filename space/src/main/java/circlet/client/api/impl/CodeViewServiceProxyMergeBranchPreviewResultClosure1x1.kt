/*
 * Implements the suspend function type from a JSON element and call context to GitMergeResult by
 * passing both arguments directly to parse_GitMergeResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergeResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyMergeBranchPreviewResultClosure1x1 : suspend (JsonElement, CallContext) -> GitMergeResult {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : GitMergeResult =
        parse_GitMergeResult((json), ctx)
}
