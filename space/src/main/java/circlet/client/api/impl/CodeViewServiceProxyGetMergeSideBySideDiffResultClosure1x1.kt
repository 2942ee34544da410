/*
 * Suspending function object returning a single SideBySideDiff, obtained by passing the given
 * JsonElement and CallContext directly to parse_SideBySideDiff.
 */
package circlet.client.api.impl

import circlet.client.api.SideBySideDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetMergeSideBySideDiffResultClosure1x1 : suspend (JsonElement, CallContext) -> SideBySideDiff {
    override suspend fun invoke(json: JsonElement, context: CallContext): SideBySideDiff = json.parse_SideBySideDiff(context)
}
