/*
 * Suspending function object returning a FileContent, obtained by handing the given JsonElement
 * and CallContext straight to parse_FileContent.
 */
package circlet.client.api.impl

import circlet.client.api.FileContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetFileContentResultClosure1x1 : suspend (JsonElement, CallContext) -> FileContent {
    override suspend fun invoke(json: JsonElement, context: CallContext): FileContent = json.parse_FileContent(context)
}
