/*
 * Suspending function object that turns a JsonElement into a RawFileContent by passing it, with
 * the CallContext, to parse_RawFileContent.
 */
package circlet.client.api.impl

import circlet.client.api.RawFileContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetFileContentRawResultClosure1x1 : suspend (JsonElement, CallContext) -> RawFileContent {
    override suspend fun invoke(json: JsonElement, context: CallContext): RawFileContent = json.parse_RawFileContent(context)
}
