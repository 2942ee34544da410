/*
 * Implements a suspend function type that turns a JSON element into a List<GitFile> by passing it
 * and the call context to parse_List_GitFile.
 */
package circlet.client.api.impl

import circlet.client.api.GitFile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyListFilesInDirectoryResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GitFile> {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : List<GitFile> =
        parse_List_GitFile((json), ctx)
}
