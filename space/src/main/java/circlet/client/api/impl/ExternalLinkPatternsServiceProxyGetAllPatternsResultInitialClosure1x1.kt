/*
 * Parses a JSON value into a list of external entity patterns with the context the caller
 * supplies, rather than building one from the proxy's service.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalEntityPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ExternalLinkPatternsServiceProxyGetAllPatternsResultInitialClosure1x1() : suspend (JsonElement, CallContext) -> List<ExternalEntityPattern> {
    override suspend operator fun invoke(value : JsonElement, context : CallContext) : List<ExternalEntityPattern> {
        val patterns = parse_List_ExternalEntityPattern(value, context)
        return patterns
    }
}
