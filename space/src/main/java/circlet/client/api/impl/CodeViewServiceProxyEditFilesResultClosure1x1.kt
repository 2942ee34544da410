/*
 * Reads a GitCommitResult from a JSON element; invoke passes the element and the call context
 * unchanged to parse_GitCommitResult.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyEditFilesResultClosure1x1 : suspend (JsonElement, CallContext) -> GitCommitResult {
    override suspend fun invoke(json: JsonElement, context: CallContext): GitCommitResult = parse_GitCommitResult(json, context)
}
