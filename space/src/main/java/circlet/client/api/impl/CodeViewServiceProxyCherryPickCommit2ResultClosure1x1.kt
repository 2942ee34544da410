/*
 * Maps a JSON element to a GitCherryPickResult by passing it, with the call context, to
 * parse_GitCherryPickResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitCherryPickResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyCherryPickCommit2ResultClosure1x1 : suspend (JsonElement, CallContext) -> GitCherryPickResult {
    override suspend fun invoke(json: JsonElement, context: CallContext) = parse_GitCherryPickResult(json, context)
}
