/*
 * Turns a JSON element into a list of GitCommitInfoWithChange values by delegating, with the call
 * context, to parse_List_GitCommitInfoWithChange.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitInfoWithChange
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyFileHistoryResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GitCommitInfoWithChange> {
    override suspend fun invoke(json: JsonElement, context: CallContext) = parse_List_GitCommitInfoWithChange(json, context)
}
