/*
 * Parses a JSON element into a single SideBySideDiff object using the caller's CallContext, with
 * no proxy or other state held.
 */
package circlet.client.api.impl

import circlet.client.api.SideBySideDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetSideBySideDiffResultClosure1x1() : suspend (JsonElement, CallContext) -> SideBySideDiff {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): SideBySideDiff {
        return parse_SideBySideDiff(json, context)
    }
}
