/*
 * Turns a JSON element into a GitRebaseResult; the suspend invoke override forwards the element
 * and call context unchanged to parse_GitRebaseResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitRebaseResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyRebaseBranch2ResultClosure1x1 : suspend (JsonElement, CallContext) -> GitRebaseResult {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : GitRebaseResult =
        parse_GitRebaseResult((json), ctx)
}
