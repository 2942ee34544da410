/*
 * Suspending function object returning one InlineDiff, obtained by handing the given JsonElement
 * and CallContext directly to parse_InlineDiff.
 */
package circlet.client.api.impl

import circlet.client.api.InlineDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetInlineDiffResultClosure1x1 : suspend (JsonElement, CallContext) -> InlineDiff {
    override suspend fun invoke(json: JsonElement, context: CallContext): InlineDiff = json.parse_InlineDiff(context)
}
