/*
 * Converts a JSON reply into a List of GitFileChange by delegating to parse_List_GitFileChange.
 */
package circlet.client.api.impl

import circlet.client.api.GitFileChange
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetCommitChangesHttpResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GitFileChange> {
    /**
     * The call context is forwarded unchanged, and any parser failure reaches the caller.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<GitFileChange> = json.parse_List_GitFileChange(context)
}
