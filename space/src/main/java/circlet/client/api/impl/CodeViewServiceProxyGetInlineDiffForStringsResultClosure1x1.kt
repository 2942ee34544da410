/*
 * Suspending function object returning a List of InlineDiff, obtained by passing the given
 * JsonElement and CallContext to parse_List_InlineDiff.
 */
package circlet.client.api.impl

import circlet.client.api.InlineDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetInlineDiffForStringsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<InlineDiff> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<InlineDiff> = json.parse_List_InlineDiff(context)
}
