/*
 * Suspending function object that, like the inline-diff one, hands JsonElement and CallContext to
 * parse_InlineDiff for an InlineDiff.
 */
package circlet.client.api.impl

import circlet.client.api.InlineDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetMergeInlineDiffResultClosure1x1 : suspend (JsonElement, CallContext) -> InlineDiff {
    override suspend fun invoke(json: JsonElement, context: CallContext): InlineDiff = json.parse_InlineDiff(context)
}
