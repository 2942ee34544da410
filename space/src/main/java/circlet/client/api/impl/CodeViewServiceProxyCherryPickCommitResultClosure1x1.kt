/*
 * Provides a suspend function object that reads a GitCherryPickResult from a JSON element via
 * parse_GitCherryPickResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitCherryPickResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyCherryPickCommitResultClosure1x1 : suspend (JsonElement, CallContext) -> GitCherryPickResult {
    override suspend fun invoke(json: JsonElement, context: CallContext) = parse_GitCherryPickResult(json, context)
}
