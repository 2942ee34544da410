/*
 * Parses a JSON element into a FileContent value with the caller's CallContext, delegating all
 * work to parse_FileContent.
 */
package circlet.client.api.impl

import circlet.client.api.FileContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyHighlightCodeSnippetResultClosure1x1() : suspend (JsonElement, CallContext) -> FileContent {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): FileContent {
        return parse_FileContent(json, context)
    }
}
