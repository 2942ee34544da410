/*
 * Parses a JSON value into a list of external link patterns, not entity patterns, using the
 * context the caller supplies.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalLinkPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ExternalLinkPatternsServiceProxyGetPatternsResultClosure1x1() : suspend (JsonElement, CallContext) -> List<ExternalLinkPattern> {
    override suspend operator fun invoke(value : JsonElement, context : CallContext) : List<ExternalLinkPattern> {
        val patterns = parse_List_ExternalLinkPattern(value, context)
        return patterns
    }
}
