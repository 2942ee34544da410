/*
 * Converts a JSON element into a GitMergeResult: as a suspend function object, invoke hands the
 * element and the call context to parse_GitMergeResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergeResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyMergeBranchPreview2ResultClosure1x1 : suspend (JsonElement, CallContext) -> GitMergeResult {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : GitMergeResult =
        parse_GitMergeResult((json), ctx)
}
