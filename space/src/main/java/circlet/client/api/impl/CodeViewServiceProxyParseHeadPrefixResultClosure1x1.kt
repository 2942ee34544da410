/*
 * Yields a Pair of String and BranchInfo from a JSON element; invoke, a suspend override, passes
 * the element and call context to parse_Pair_String_BranchInfo.
 */
package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyParseHeadPrefixResultClosure1x1 : suspend (JsonElement, CallContext) -> Pair<String, BranchInfo> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : Pair<String, BranchInfo> =
        parse_Pair_String_BranchInfo((json), ctx)
}
