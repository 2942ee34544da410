/*
 * Lets callers use parsing as a suspend function value: it hands the JSON element and call context
 * to parse_List_SymbolDefinitionLocation and returns the resulting list.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.code.SymbolDefinitionLocation
import runtime.json.JsonElement

internal class CodeViewServiceProxyResolveCodeNavigationTokenResultClosure1x1 :
    suspend (JsonElement, CallContext) -> List<SymbolDefinitionLocation> {
    override suspend fun invoke(json: JsonElement, context : CallContext): List<SymbolDefinitionLocation> =
        parse_List_SymbolDefinitionLocation(json, context)
}
