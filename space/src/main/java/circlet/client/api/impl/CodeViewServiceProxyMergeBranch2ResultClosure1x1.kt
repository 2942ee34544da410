/*
 * Serves as a suspend (JsonElement, CallContext) -> GitMergeBranchResult value; invoke forwards
 * both arguments unchanged to parse_GitMergeBranchResult and returns its result.
 */
package circlet.client.api.impl

import circlet.client.api.GitMergeBranchResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyMergeBranch2ResultClosure1x1 : suspend (JsonElement, CallContext) -> GitMergeBranchResult {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : GitMergeBranchResult =
        parse_GitMergeBranchResult((json), ctx)
}
