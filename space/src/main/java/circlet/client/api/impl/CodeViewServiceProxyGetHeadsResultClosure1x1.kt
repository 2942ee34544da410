/*
 * Suspending function object returning a List of GitBranchList, obtained by passing the given
 * JsonElement and CallContext to parse_List_GitBranchList.
 */
package circlet.client.api.impl

import circlet.client.api.GitBranchList
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetHeadsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GitBranchList> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<GitBranchList> = json.parse_List_GitBranchList(context)
}
