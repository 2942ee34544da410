/*
 * Turns parse_TD_Location into a shared suspend function object whose invoke passes both arguments
 * through and returns the resulting TD_Location unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDLocationClosure2 : suspend (JsonElement, CallContext) -> TD_Location {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TD_Location {
        return parse_TD_Location(jsonElement, context)
    }
}
